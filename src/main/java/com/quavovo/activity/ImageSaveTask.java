package com.quavovo.activity;

import com.melmerix.util.media.ImageSaver;

import java.io.IOException;

class ImageSaveTask implements Runnable {
	final CameraActivity activity;
	private final String path;

	ImageSaveTask(CameraActivity paramCameraActivity, String paramString) {
		this.activity = paramCameraActivity;
		this.path = paramString;
	}

	public void run() {
		try {
			ImageSaver.save(activity.mContext, this.path);
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}
}
