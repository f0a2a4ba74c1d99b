/*
 * Caches a failed-send row's account and error TextViews so that recycled rows skip findViewById.
 */
package com.quavovo.activity;

import android.widget.TextView;

/**
 * 发送失败条目字段
 *
 */

class SendFailedViewHolder
{
	final SendFailedAdapter adapter;
	public SendFailedViewHolder(SendFailedAdapter adapter)
	{
		this.adapter = adapter;
	}
	TextView accountView;
	TextView errorView;
}
