package com.melmerix.util.ssl;

import javax.net.ssl.SSLContext;

/**
 * The SSL context the file transfers set up for their https connections.
 */
public class SslHelper {

	public static SSLContext sslContext;
}
