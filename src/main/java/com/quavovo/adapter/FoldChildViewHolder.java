/*
 * Holds the name, content and checkbox views of a child row.
 */
package com.quavovo.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class FoldChildViewHolder
{	
	TextView nameView;
	
	TextView contentView;
	
	CheckBox 	checkBox;
}
