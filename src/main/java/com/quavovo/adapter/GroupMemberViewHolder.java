/*
 * Caches the views of one group row, including the bar and its four buttons, so getGroupView finds
 * them without lookups after the first bind.
 */
package com.quavovo.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GroupMemberViewHolder{
	LinearLayout layout;
	
	TextView nameView;
	TextView countView;
	TextView orgNameView;
	ImageView arrowImage;
	ImageView rightArrowImage;
	LinearLayout adminLayout;
	
	//按钮
	Button cardButton;
	Button deleteButton;
	Button pingbiButton;
	Button geliButton;
}
