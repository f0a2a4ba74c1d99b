package com.quavovo.activity;

import android.hardware.Camera;
import android.view.View;

class CameraErrorCallback implements Camera.ErrorCallback {
	final CameraActivity activity;

	CameraErrorCallback(CameraActivity paramCameraActivity) {
		this.activity = paramCameraActivity;
	}

	public void onError(int paramInt, Camera paramCamera) {
		activity.cameraErrorView.setVisibility(View.VISIBLE);
		activity.releaseCamera();
	}
}
