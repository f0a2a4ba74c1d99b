/*
 * Ties a preview page's ProgressBar to the image load that PreviewPagerAdapter starts. The bar is
 * shown when loading starts and hidden when the load completes or fails, so either outcome ends
 * with the bar gone.
 */
package com.melmerix.selectphoto.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PreviewLoadingListener extends SimpleImageLoadingListener {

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
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		progressBar.setVisibility(View.GONE);
	}
}
