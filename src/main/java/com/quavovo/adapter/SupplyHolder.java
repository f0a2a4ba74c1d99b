/*
 * Caches the row's child views, looked up once when SupplyAdapter inflates a row and reused on
 * recycling.
 */
package com.quavovo.adapter;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SupplyHolder {

	ImageView profileIcon;

	TextView nameView;

	TextView timeView;

	TextView typeView;

	TextView titleView;

	LinearLayout imageLayout;
	
	HorizontalScrollView horizontalScroll;

}
