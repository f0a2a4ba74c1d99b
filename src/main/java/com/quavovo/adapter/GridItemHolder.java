/*
 * Caches a grid cell's thumbnail and check icon; getView retags both with the current card.
 */
package com.quavovo.adapter;

import android.widget.ImageView;

public class GridItemHolder
{
	final CardGridAdapter adapter;
	protected GridItemHolder(CardGridAdapter cardGridAdapter) {
		adapter = cardGridAdapter;
	}

	//每项
    public ImageView iconView;  
    public ImageView checkView;
}
