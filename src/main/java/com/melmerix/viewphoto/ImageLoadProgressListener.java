/*
 * Ties one page's spinner to one image-loader request: the spinner becomes visible when loading
 * starts and is removed from the layout when loading fails or completes. The pager adapter creates
 * one instance per page it builds and passes in that page's spinner.
 */
package com.melmerix.viewphoto;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

class ImageLoadProgressListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final PhotoPagerAdapter adapter;

    private final ProgressBar progressBar;

    ImageLoadProgressListener(PhotoPagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String url, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String url, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }

}
