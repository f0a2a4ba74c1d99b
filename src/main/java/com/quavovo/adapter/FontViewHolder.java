/*
 * Holds the font-name TextView of a font list row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class FontViewHolder
{
	TextView fontView;
}
