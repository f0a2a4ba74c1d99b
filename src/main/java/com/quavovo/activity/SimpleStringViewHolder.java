/*
 * Caches a string row's TextView so that recycled rows skip findViewById.
 */
package com.quavovo.activity;

import android.widget.TextView;

class SimpleStringViewHolder
{
	final SimpleStringAdapter adapter;
	public SimpleStringViewHolder(SimpleStringAdapter adapter)
	{
		this.adapter = adapter;
	}
	TextView textView;
}
