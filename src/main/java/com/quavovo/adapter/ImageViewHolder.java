/*
 * Holds the icon ImageView of one emoji category cell, with its owning adapter.
 */
package com.quavovo.adapter;

import android.widget.ImageView;

class ImageViewHolder
{
	private final EmoticonTypeAdapter owner;

	ImageViewHolder(EmoticonTypeAdapter emoticonTypeAdapter)
	{
		owner = emoticonTypeAdapter;
	}

	ImageView imageView;
}
