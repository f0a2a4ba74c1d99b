/*
 * Resolves the address text of the local host or of a named host. It returns null when the name
 * cannot be resolved and keeps the last result in static fields.
 */
package com.quavovo.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetUtil {

	static String mClientIP = null;
	static String mServerIP = null;

	public static String getMyIP() {
		try {
			mClientIP = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			return null;
		}
		return mClientIP;
	}

	public static String getServerIP(String sHost) {
		try {
			// The name may need a DNS lookup, which blocks the calling thread.
			mServerIP = InetAddress.getByName(sHost).getHostAddress();
		} catch (UnknownHostException e) {
			return null;
		}
		
		return mServerIP;
	}
}
