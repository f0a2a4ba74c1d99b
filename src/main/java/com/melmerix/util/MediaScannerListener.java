/*
 * Acts as the MediaScanner connection's client: once connected it starts a scan for the single
 * pending path, or else for each pending path, counts the results to wait for, and disconnects
 * after the last onScanCompleted, or at once if nothing was pending.
 */
package com.melmerix.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans what the MediaScanner has pending once the connection is up, and disconnects when the
 * last file is scanned.
 */
public class MediaScannerListener implements MediaScannerConnection.MediaScannerConnectionClient {

	private final MediaScanner scanner;
	/**
	 * Scans not yet reported back; each completion lowers it by one.
	 */
	private int pending;

	public MediaScannerListener(MediaScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onMediaScannerConnected() {
		if (scanner.m_pendingPath != null) {
			pending = 1;
			scanner.m_connection.scanFile(scanner.m_pendingPath, scanner.m_pendingMimeType);
			scanner.m_pendingPath = null;
		} else if (scanner.m_pendingPaths != null) {
			pending = scanner.m_pendingPaths.length;
			for (String path : scanner.m_pendingPaths) {
				scanner.m_connection.scanFile(path, scanner.m_pendingMimeType);
			}
			scanner.m_pendingPaths = null;
		}
		if (pending == 0) {
			scanner.m_connection.disconnect();
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		if (--pending <= 0) {
			scanner.m_connection.disconnect();
		}
	}
}
