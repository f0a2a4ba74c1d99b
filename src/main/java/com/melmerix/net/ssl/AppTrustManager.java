package com.melmerix.net.ssl;

import com.melmerix.util.ssl.TrustAllManager;

/**
 * The trust manager of the chat socket's TLS connection: it accepts the server's certificate.
 */
public class AppTrustManager extends TrustAllManager {
}
