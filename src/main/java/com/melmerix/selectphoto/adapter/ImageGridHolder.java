/*
 * Caches a grid cell's thumbnail and check-mark views so recycled cells can be reused.
 */
package com.melmerix.selectphoto.adapter;

import android.widget.ImageView;

class ImageGridHolder {

	ImageView checkBox;
	ImageView thumb;
	
}
