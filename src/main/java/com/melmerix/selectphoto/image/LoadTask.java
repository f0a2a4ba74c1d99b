/*
 * Background job that decodes one uri, caches the result and posts a CallbackRunnable, which reads
 * this task's fields.
 */
package com.melmerix.selectphoto.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadTask implements Runnable {

	final ImageLoader loader;
	String uri;
	ImageView view;
	Bitmap bitmap;
	DisplayCallback callback;

	public LoadTask(ImageLoader loader, String uri, ImageView view, DisplayCallback callback) {
		this.loader = loader;
		this.uri = uri;
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void run() {
		// A failure leaves bitmap null; cacheBitmap skips it and the callback still runs with
		// null.
		try {
			bitmap = loader.loadSampledBitmap(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		loader.cacheBitmap(uri, bitmap);
		if (callback != null) {
			loader.mainHandler.post(new CallbackRunnable(this));
		}
	}

}
