/*
 * When the camera fires its shutter, plays the shutter sound for the current capture mode.
 */
package com.quavovo.activity;

import android.hardware.Camera;

class ShutterCallbackListener implements Camera.ShutterCallback {
	final CameraActivity activity;

	ShutterCallbackListener(CameraActivity activity) {
		this.activity = activity;
	}

	public void onShutter() {
		activity.playSound(true, activity.captureMode);
	}
}
