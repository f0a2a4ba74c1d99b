/*
 * The DisplayCallback that the grid adapter hands to ImageLoader.display. Its completion hook
 * takes no action, so finished loads need no further step.
 */
package com.melmerix.selectphoto.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melmerix.selectphoto.image.DisplayCallback;

class ImageLoadCallback implements DisplayCallback {

    final ImageGridAdapter adapter;

	ImageLoadCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
	public void onLoadComplete(ImageView v, Bitmap bitmap, Object... ext) {
	}
}
