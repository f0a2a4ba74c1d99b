package com.melmerix.util;

import java.net.InetAddress;

/**
 * Resolves a host name through DNS.
 */
public class DomainResolver {

	/**
	 * Returns the host's IP address as text, or "" when it cannot be resolved.
	 */
	public static String resolveHost(String host) {
		try {
			return InetAddress.getByName(host).getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
