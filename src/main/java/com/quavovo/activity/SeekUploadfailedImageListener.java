/*
 * Shows the activity's progressBar while an image loads and hides it on completion, failure or
 * cancellation. GONE rather than INVISIBLE also frees the layout space the bar takes up.
 */
package com.quavovo.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SeekUploadfailedImageListener implements ImageLoadingListener{
	final SeekUploadfailedActivity activity;
	SeekUploadfailedImageListener(SeekUploadfailedActivity act){
		activity=act;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failure only hides the bar; failReason is not shown.
		activity.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
