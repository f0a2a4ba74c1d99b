/*
 * Caches the name, contact text and checkbox of a contact row.
 */
package com.quavovo.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class ContactViewHolder {
	TextView nameView, contactView;
	CheckBox checkBox;
}
