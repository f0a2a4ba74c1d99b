/*
 * Holds the views of one flow row, so a recycled row needs no findViewById lookups.
 */
package com.quavovo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.view.ItemFlowTextView;

class DocFlowViewHolder {
	ImageView icon;
	TextView nameText;
	TextView statusText;
	ItemFlowTextView reasonText;
	TextView timeText;
	View divider;
}
