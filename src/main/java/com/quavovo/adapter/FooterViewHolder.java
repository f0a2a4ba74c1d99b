/*
 * Holds the single text view of a search footer row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class FooterViewHolder {
	TextView contentView;
}
