package com.melmerix.util;

import java.security.MessageDigest;

/**
 * A stable name for a text, such as a file path: its MD5 in hex.
 */
public class HashUtils {

	public static String toHash(String text) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder();
			for (byte b : md5.digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(text.hashCode());
		}
	}
}
