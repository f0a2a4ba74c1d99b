/*
 * Holds the single name TextView of a fold-list row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class FoldItemViewHolder
{	
	TextView nameView;
}
