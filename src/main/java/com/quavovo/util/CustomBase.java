package com.quavovo.util;

import com.melmerix.util.Logger;

/**
 * Adds nothing to Logger; used here for its static error logging. The other names the code logs
 * through go to Logger's levels.
 */
public class CustomBase extends Logger {

	public static void log(String message) {
		debug(message);
	}

	public static void log(String tag, String message) {
		debug(tag, message);
	}

	public static void logDebug(String message) {
		debug(message);
	}

	public static void trace(String message) {
		info(message);
	}

	public static void trace(String tag, String message) {
		verbose(tag, message);
	}

	public static void logTagged(String tag, String message) {
		info(tag, message);
	}

	public static void logError(String message) {
		error(message);
	}

	public static void errorUntagged(String message) {
		error(message);
	}
}
