/*
 * Holds the arrow, name and checkbox views of a group row.
 */
package com.quavovo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FoldGroupViewHolder
{
	ImageView 	arrowView;
	
	TextView	nameView;
	
	CheckBox 	checkBox;
}
