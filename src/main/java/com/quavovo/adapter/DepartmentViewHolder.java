/*
 * Caches the text, arrow and checkbox views of a department row.
 */
package com.quavovo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class DepartmentViewHolder {
	TextView nameView, countView, clientNameView;
	ImageView arrowView;
	CheckBox checkBox;
}
