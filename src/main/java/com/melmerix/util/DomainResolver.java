package com.melmerix.util;

import java.net.InetAddress;

/**
 * Looks up the address of the server's host name.
 */
public class DomainResolver {

	/** The host's IP address as text, or "" when it cannot be resolved. */
	public static String resolveHost(String host) {
		try {
			return InetAddress.getByName(host).getHostAddress();
		} catch (Exception e) {
			return "";
		}
	}
}
