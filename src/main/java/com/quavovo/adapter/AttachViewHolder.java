/*
 * Holds the three views of one attachment row, reused through the row's tag.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AttachViewHolder{
	//附件类型图标
	ImageView typeIcon;
	//附件删除图标
	ImageView deleteIcon;
	//附件名
	TextView nameView;
}
