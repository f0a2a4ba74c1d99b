/*
 * View references for one contact row in the receiver search results.
 */
package com.quavovo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ReceiverContactHolder {
	TextView nameView;
	TextView phoneView;
	CheckBox checkBox;
	View divider;
}
