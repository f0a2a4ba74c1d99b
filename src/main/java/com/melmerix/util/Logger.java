/*
 * Writes to Android logcat under a global tag with a global on/off switch, prefixing messages with
 * the thread and the file:line of the first stack frame outside Logger. Long messages are cut into
 * fixed-size chunks before logging, and each chunk gets its own prefix. logAndSave and saveLog
 * also append the message to a file on external storage through FileUtils.appendLog. configure
 * changes the tag and the switch for all later calls, since both are static.
 */
package com.melmerix.util;

import android.os.Environment;
import android.util.Log;

public class Logger {
	private static boolean enabled = true;
	private static String tag = "Northwind";
	/**
	 * Resolved once when the class loads, from the external storage directory.
	 */
	public static String LOG_FILE_PATH=Environment.getExternalStorageDirectory().getPath()
			+ "/Fabrikam/Cache/push.txt";

	public static void configure(String tag, boolean enabled) {
		Logger.enabled = enabled;
		Logger.tag = tag;
	}

	/**
	 * Used only for its class name, so that Logger's own frames can be skipped.
	 */
	private static Logger instance = new Logger();

	private static String getCallerLocation() {
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();

		String location = null;
		if (ste != null) {
			// The trace starts with getStackTrace's own frame in Thread and then Logger's methods.
			// The first frame that is neither native, Thread nor Logger is the caller.
			for (StackTraceElement st : ste) {
				if (st.isNativeMethod()) {
					continue;
				}

				if (st.getClassName().equals(Thread.class.getName())) {
					continue;
				}

				if (st.getClassName().equals(instance.getClass().getName())) {
					continue;
				}
				location = "["
						+ Thread.currentThread().getName()
						+ "("
						+ Thread.currentThread().getId()
						+ "): "
						+ st.getFileName()
						+ ":" + st.getLineNumber() + "]";
				break;
			}
		}

		return location;
	}

	private static String prefixLocation(String message) {
		String result = message;
		String location = getCallerLocation();
		if (location != null) {
			result = location + " " + message;
		}
		return result;
	}

	public static void info(String message) {
		if (!enabled) {
			return;
		}
		// Chunks are 4000 characters. A 9000-character message gives i = 0, 1, 2: [0, 4000),
		// [4000, 8000) and [8000, 9000). At an exact multiple such as 8000, the last chunk is
		// empty.
		for (int i = 0; i <= message.length() / 4000; i++) {
			String msg = message.substring(i * 4000,
					(i + 1) * 4000 > message.length() ? message
							.length() : (i + 1) * 4000);
			msg = prefixLocation(msg);
			Log.i(tag, msg);
		}
	}
	
	public static void info(String tagName, String message) {
		if (!enabled) {
			return;
		}
		for (int i = 0; i <= message.length() / 4000; i++) {
			String msg = message.substring(i * 4000,
					(i + 1) * 4000 > message.length() ? message
							.length() : (i + 1) * 4000);
			msg = prefixLocation(msg);
			Log.i(tagName, msg);
		}
	}

	public static void verbose(String tag, String message) {
		if (!enabled) {
			return;
		}
		for (int i = 0; i <= message.length() / 4000; i++) {
			String mess = message.substring(i * 4000,
					(i + 1) * 4000 > message.length() ? message.length()
							: (i + 1) * 4000);
			mess = prefixLocation(mess);
			Log.v(tag, mess);
		}
	}

	public static void debug(String message) {
		if (!enabled) {
			return;
		}
		for (int i = 0; i <= message.length() / 4000; i++) {
			String mess = message.substring(i * 4000,
					(i + 1) * 4000 > message.length() ? message.length()
							: (i + 1) * 4000);
			mess = prefixLocation(mess);
			Log.d(tag, mess);
		}
	}

	public static void debug(String tag, String message) {
		if (!enabled) {
			return;
		}

		for (int i = 0; i <= message.length() / 4000; i++) {
			String mess = message.substring(i * 4000,
					(i + 1) * 4000 > message.length() ? message.length()
							: (i + 1) * 4000);
			mess = prefixLocation(mess);
			Log.d(tag, mess);
		}
	}

	public static void error(String message) {
		if (!enabled) {
			return;
		}
		for (int i = 0; i <= message.length() / 4000; i++) {
			String msg = message.substring(i * 4000,
					(i + 1) * 4000 > message.length() ? message
							.length() : (i + 1) * 4000);
			msg = prefixLocation(msg);
			Log.e(tag, msg);
		}
	}

	public static void error(String tag, String message) {
		if (!enabled) {
			return;
		}

		// This overload cuts 1000-character chunks instead of 4000.
		for (int i = 0; i <= message.length() / 1000; i++) {
			String mess = message.substring(i * 1000,
					(i + 1) * 1000 > message.length() ? message.length()
							: (i + 1) * 1000);
			mess = prefixLocation(mess);
			Log.e(tag, mess);
		}
	}

	public static void warn(String tag, String message) {
		if (!enabled) {
			return;
		}
		// warn logs the whole message at once, without chunking.
		message = prefixLocation(message);
		Log.w(tag, message);
	}
	
	public static void logAndSave(String tag, String message){
		if (!enabled) {
			return;
		}
		// verbose adds its own prefix for logcat. The file copy below is prefixed separately, so
		// the two entries can differ in prefix.
		verbose(tag, message);
		message = prefixLocation(message);
		FileUtils.appendLog(LOG_FILE_PATH, message);
	}
	
	public static void saveLog(String msg){
		if (!enabled) {
			return;
		}
		// The message gets one prefix here and more inside logAndSave, so entries saved this way
		// carry the location more than once.
		msg = prefixLocation(msg);
		logAndSave(tag, msg);
	}
	
	public static void logException(String tag, String userMessage, Exception e) {
		if (!enabled) {
			return;
		}
		// The result is not chunked. A header with location, message and exception is followed by
		// one "[ file:line ]" line per stack frame.
		StringBuffer buff = new StringBuffer();
		String errorLocation = getCallerLocation();
		StackTraceElement[] stackArray = e.getStackTrace();

		if (errorLocation != null) {
			buff.append(errorLocation + " - "
					+ userMessage + "\n" + e.toString() + "\r\n");
		} else {
			buff.append(userMessage + "\n" + e.toString() + "\r\n");
		}

		if (stackArray != null && stackArray.length > 0) {
			for (StackTraceElement st : stackArray) {
				if (st != null) {
					buff.append("[ " + st.getFileName() + ":"
							+ st.getLineNumber() + " ]\r\n");
				}
			}
		}

		Log.e(tag, buff.toString());
	}
}
