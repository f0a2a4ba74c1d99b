package com.quavovo.util;

/**
 * Reads a scanned QR code with QrUtils: the kind of code (its action), and the query part a
 * server-confirmed code passes on.
 */
public class QRCodeParser extends QrUtils {

	/** 1 a card, 2 a group, 3 a group invitation, above 100 a code the server confirms; 0 other text. */
	public static int getType(String text) {
		return getQrAction(text);
	}

	public static String getParam(String text) {
		return text.indexOf('?') >= 0 ? getQuery(text) : "";
	}
}
