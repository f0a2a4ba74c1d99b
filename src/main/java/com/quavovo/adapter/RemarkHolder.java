package com.quavovo.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches the time, content, name and checkbox views of a remark row.
 */
class RemarkHolder
{
	TextView timeView;

	TextView contentView;

	TextView nameView;

	CheckBox checkBox;
}
