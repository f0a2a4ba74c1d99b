/*
 * Puts a bitmap into an image view; a null view or a null bitmap leaves the view unchanged.
 */
package com.quavovo.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageViewBitmapApplier implements BitmapApplier {
	final RepeatCardAdapter adapter;
	ImageViewBitmapApplier(RepeatCardAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void applyBitmap(ImageView imageView, Bitmap bitmap) {
		if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
