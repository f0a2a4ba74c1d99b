package com.melmerix.util;

/**
 * Delays in the milliseconds the task runner counts in.
 */
public class DelayUtil {

	public static long toMillis(int seconds) {
		return seconds * 1000L;
	}
}
