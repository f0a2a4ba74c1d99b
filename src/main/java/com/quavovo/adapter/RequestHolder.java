/*
 * Holds a request row's logo, name texts, and bottom row with attribute and source views.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RequestHolder
{
	ImageView logoView;

	TextView personNameView;

	TextView orgNameView;

	LinearLayout lastRow;

	TextView attrView; // 属性文本

	ImageView sourceIcon;// 名片来源
}
