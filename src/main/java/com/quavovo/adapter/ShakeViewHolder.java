/*
 * Caches the views of one ShakeAdapter row: logo, person name, organization name, time, attribute
 * and request button.
 */
package com.quavovo.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ShakeViewHolder {
	
	public ImageView logoView;
	public TextView personNameView;
	public TextView orgNameView;
	public TextView timeView;
	public TextView attrView;
	public Button requestButton;
}
