package com.quavovo.activity;

class CameraRestartTask implements Runnable {
	final CameraActivity activity;

	CameraRestartTask(CameraActivity paramCameraActivity) {
		this.activity = paramCameraActivity;
	}

	public void run() {
		activity.resetDecoder();
	}
}
