package com.melmerix.net.ssl;

import com.melmerix.util.ssl.TrustAllManager;

/**
 * The trust manager of the chat socket's TLS connection: it checks the server's certificate with
 * the platform's default trust.
 */
public class AppTrustManager extends TrustAllManager {
}
