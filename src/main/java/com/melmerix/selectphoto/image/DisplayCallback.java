/*
 * Receives a load result; bitmap is null if decoding failed, and ext holds the uri.
 */
package com.melmerix.selectphoto.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface DisplayCallback {
	public void onLoadComplete(ImageView v , Bitmap bitmap , Object... ext);
}
