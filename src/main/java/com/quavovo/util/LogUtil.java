/*
 * Writes error, info and debug lines to the Android log, under the fixed tag "Quavovo" or a
 * caller's tag.
 */
package com.quavovo.util;

import android.util.Log;

/**
 * Log lines under the app's tag, or under the tag given.
 */
public class LogUtil {

	private static final String TAG = "Quavovo";

	public static void e(String msg) {
		// String.valueOf turns a null message into the text "null", so Log never gets a null
		// message.
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
