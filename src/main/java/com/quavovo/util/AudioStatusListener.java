/*
 * Receives AudioPlayer's status values (0 idle, 2 playing) and its error codes.
 */
package com.quavovo.util;

public interface AudioStatusListener {
	public void onStatusChanged(int status);

	public void onPlayError(int error);
}
