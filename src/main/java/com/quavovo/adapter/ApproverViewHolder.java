/*
 * Caches the name, title and checkbox views of one approver row.
 */
package com.quavovo.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class ApproverViewHolder{
	TextView nameView;
	TextView titleView;
	CheckBox checkBox;
}
