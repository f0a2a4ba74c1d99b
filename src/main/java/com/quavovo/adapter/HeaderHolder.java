/*
 * Holds the letter text view of one section header row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class HeaderHolder
{
	TextView letterView;// 字母部分文本
}
