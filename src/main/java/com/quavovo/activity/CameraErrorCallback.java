/*
 * On a camera error, shows CameraActivity's error view and releases the camera.
 */
package com.quavovo.activity;

import android.hardware.Camera;
import android.view.View;

class CameraErrorCallback implements Camera.ErrorCallback {
	final CameraActivity activity;

	CameraErrorCallback(CameraActivity activity) {
		this.activity = activity;
	}

	public void onError(int error, Camera camera) {
		activity.cameraErrorView.setVisibility(View.VISIBLE);
		activity.releaseCamera();
	}
}
