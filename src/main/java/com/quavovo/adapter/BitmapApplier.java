/*
 * Contract for putting a bitmap into an image view.
 */
package com.quavovo.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapApplier {
	public void applyBitmap(ImageView imageView, Bitmap bitmap);
}
