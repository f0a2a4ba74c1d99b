/*
 * Holds the name, address and select icon views of one location row, plus the adapter that created
 * it.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LocationViewHolder{
	final LocationListAdapter adapter;
	//地点名称
	TextView nameView;
	//地址
	TextView addressView;
	//选中
	ImageView selectIcon;
	
	LocationViewHolder(LocationListAdapter adapter){
		this.adapter = adapter;
	}
}
