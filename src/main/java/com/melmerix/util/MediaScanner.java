/*
 * Wraps a MediaScannerConnection so a file, or an array of files, can be queued for the system
 * media scanner. Each scan call stores the request in the pending fields and then connects. The
 * listener, built with this instance, is the connection's client, and those package-visible fields
 * are within its reach.
 */
package com.melmerix.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Simple MediaScanner class to subscribe scanning result
 * 
 * @usage,
 * 
 *        MediaScanner mediaScanner = new MediaScanner(context);
 *        mediaScanner.scanFile(path, mimeType);
 * 
 */
public class MediaScanner {
	MediaScannerConnection m_connection = null;
	private MediaScannerListener m_listener = null;
	String m_pendingPath = null;
	String m_pendingPaths[] = null;
	String m_pendingMimeType = null;

	public MediaScanner(Context context) {
		if (m_listener == null) {
			m_listener = new MediaScannerListener(this);
		}
		if (m_connection == null) {
			m_connection = new MediaScannerConnection(context, m_listener);
		}
	}

	public void scanFile(String path, String mimeType) {
		m_pendingPath = path;
		m_pendingMimeType = mimeType;
		m_connection.connect();
	}

	public void scanFiles(String paths[], String mimeType) {
		m_pendingPaths = paths;
		m_pendingMimeType = mimeType;
		m_connection.connect();
	}
}
