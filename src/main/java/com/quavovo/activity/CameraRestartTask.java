/*
 * Runnable that resets CameraActivity's decoder when run.
 */
package com.quavovo.activity;

class CameraRestartTask implements Runnable {
	final CameraActivity activity;

	CameraRestartTask(CameraActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.resetDecoder();
	}
}
