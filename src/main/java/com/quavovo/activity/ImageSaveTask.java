/*
 * Runnable that saves the image at the given path through ImageSaver with the activity's context;
 * an IOException is printed and otherwise dropped.
 */
package com.quavovo.activity;

import com.melmerix.util.media.ImageSaver;

import java.io.IOException;

class ImageSaveTask implements Runnable {
	final CameraActivity activity;
	private final String path;

	ImageSaveTask(CameraActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	public void run() {
		try {
			ImageSaver.save(activity.mContext, this.path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
