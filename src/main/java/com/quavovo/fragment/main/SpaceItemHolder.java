/*
 * Keeps the logo and title views of one space row so SpaceItemAdapter can refill a recycled row
 * without looking them up again.
 */
package com.quavovo.fragment.main;

import android.widget.ImageView;
import android.widget.TextView;

public class SpaceItemHolder{  
	public ImageView logo; 
	 
	public TextView title;
	final SpaceItemAdapter adapter;

	public SpaceItemHolder(final SpaceItemAdapter adapter) {
		this.adapter = adapter;
	} 
}
