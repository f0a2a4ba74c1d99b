package com.melmerix.viewphoto.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.d.a.b.f.c_2;

/**
 * Toggles a page's spinner. The two-argument callback shows it; the failure and bitmap callbacks
 * both hide it.
 */
class PhotoLoadingListener extends c_2 {
	private final ProgressBar progressBar;

	PhotoLoadingListener(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			com.d.a.b.a.b_2 failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

}
