package com.quavovo.adapter;

import android.widget.TextView;

/**
 * View holder for a section row, stored as the row's tag.
 */
class HeaderHolder3 {
	TextView letterView;
	final RepeatCardAdapter adapter;
	HeaderHolder3(RepeatCardAdapter adapter){
		this.adapter = adapter;
	}
}
