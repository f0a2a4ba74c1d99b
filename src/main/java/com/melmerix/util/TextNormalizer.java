package com.melmerix.util;

/**
 * Phone numbers as they are compared and shown: without separators, and without the home country
 * prefix (0086, +86) that stored numbers such as 0086-13912345678 carry.
 */
public class TextNormalizer {

	/** The home country's dial code. */
	protected static final String HOME_CODE = "86";

	public static String normalize(String number) {
		if (number == null)
			return "";
		String n = number.replaceAll("[\\s\\-()（）]", "");
		if (n.startsWith("00" + HOME_CODE))
			n = n.substring(2 + HOME_CODE.length());
		else if (n.startsWith("+" + HOME_CODE))
			n = n.substring(1 + HOME_CODE.length());
		return n;
	}

	/** Whether the text carries an international 00 prefix that normalize takes off. */
	public static boolean needsConversion(String number) {
		return number != null && number.startsWith("00");
	}

	public static boolean needsNormalize(String number) {
		return needsConversion(number);
	}

	public static String convertText(String number) {
		return normalize(number);
	}
}
