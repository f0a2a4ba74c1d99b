/*
 * Holds the title text view of a RepeatCardAdapter section header row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class RepeatCardHeaderHolder {
	TextView letterView;
	final RepeatCardAdapter adapter;
	RepeatCardHeaderHolder(RepeatCardAdapter adapter){
		this.adapter = adapter;
	}
}
