package com.melmerix.util;

/**
 * Delays in the milliseconds the task runner counts in, as the text the request sends.
 */
public class DelayUtil {
	public static String toMillis(int seconds) {
		return String.valueOf(seconds * 1000L);
	}
}
