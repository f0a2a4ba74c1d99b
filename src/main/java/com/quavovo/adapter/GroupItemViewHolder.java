/*
 * Holds the logo, name, number and admin icon views of a group row.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupItemViewHolder 
{
	ImageView adminIcon;
	
	ImageView logoView;
	
	TextView nameView;
	
	TextView numberView;
}
