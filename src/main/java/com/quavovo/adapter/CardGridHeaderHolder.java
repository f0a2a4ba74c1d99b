/*
 * Caches a header's title view so getHeaderView skips findViewById on recycled headers.
 */
package com.quavovo.adapter;

import android.widget.TextView;

public class CardGridHeaderHolder
{
	final CardGridAdapter adapter;
	protected CardGridHeaderHolder(CardGridAdapter cardGridAdapter) {
		adapter = cardGridAdapter;
	}

	public TextView titleView;
}
