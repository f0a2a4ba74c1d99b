package com.melmerix.selectphoto.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.d.a.b.f.c_2;

/**
 * Shows a page's progress bar while its image loads and hides it when loading ends, whether it
 * succeeded or failed.
 */
class PreviewLoadingListener extends c_2 {

	private final ProgressBar progressBar;

    final PreviewPagerAdapter adapter;

	PreviewLoadingListener(PreviewPagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.d.a.b.a.b_2 failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		progressBar.setVisibility(View.GONE);
	}
}
