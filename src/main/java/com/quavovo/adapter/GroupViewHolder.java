/*
 * Caches the layout, logo, text and checkbox views of a group cell.
 */
package com.quavovo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GroupViewHolder {
	LinearLayout groupLayout;
	ImageView logoView;
	TextView nameView, noView;
	CheckBox checkBox;
}
