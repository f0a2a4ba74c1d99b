/*
 * Holds a space row's logo ImageView and title TextView, set once by SpaceAdapter and reused when
 * the row is recycled.
 */
package com.quavovo.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class SpaceViewHolder
{
	final SpaceAdapter adapter;
	public SpaceViewHolder(SpaceAdapter adapter)
	{
		this.adapter = adapter;
	}
	   public ImageView logoView;
       public TextView titleView;
}
