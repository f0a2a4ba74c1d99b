/*
 * Caches the single name label of a string list row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class StringItemHolder {
	
	public TextView nameView;
}
