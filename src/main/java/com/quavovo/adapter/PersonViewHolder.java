/*
 * Caches a person row's name, org and checkbox views.
 */
package com.quavovo.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class PersonViewHolder {
	TextView nameView;
	TextView orgView;
	CheckBox checkBox;
}
