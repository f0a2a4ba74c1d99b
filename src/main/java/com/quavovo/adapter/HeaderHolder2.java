package com.quavovo.adapter;

import android.widget.TextView;

/**
 * Caches the header's title view, found via android.R.id.text1.
 */
public class HeaderHolder2
{
	final CardGridAdapter adapter;
	protected HeaderHolder2(CardGridAdapter cardGridAdapter) {
		adapter = cardGridAdapter;
	}

	public TextView titleView;
}
