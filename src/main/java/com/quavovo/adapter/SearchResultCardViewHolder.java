/*
 * Caches a card row's views, including the collapsible button strip that SearchResultAdapter
 * expands and collapses.
 */
package com.quavovo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SearchResultCardViewHolder {
	ImageView logoView;
	TextView personNameView;
	ImageView expandIcon;
	TextView orgNameView;
	LinearLayout expandLayout;
	ImageView msgIcon;
	ImageView smsIcon;
	ImageView mobileIcon;
	View divider;
}
