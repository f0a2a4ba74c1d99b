/*
 * Caches a log row's sentence text view and its second text line.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class SendLogViewHolder {
	TextView contentView;
	TextView timeView;
}
