package com.quavovo.adapter;

import android.widget.ImageView;

/**
 * Holds an emoticon image view and the adapter that created it.
 */
class ImageViewHolder{
	
	ImageViewHolder(EmoticonTypeAdapter adapter) {
		this.owner=adapter;
	}
	public ImageView imageView;
	final EmoticonTypeAdapter owner;
}
