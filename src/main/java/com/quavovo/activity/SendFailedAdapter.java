/*
 * Feeds a list with SendFailedItem rows for SendMiPianResultActivity, each showing an account and
 * its error text. getView inflates view_sendfailed_item only when no recycled row is passed in. It
 * keeps the two TextViews in a SendFailedViewHolder stored as the row's tag and reads them back on
 * reuse, so each bind is two setText calls.
 */
package com.quavovo.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 发送失败条目Adapter
 *
 */
class SendFailedAdapter extends BaseAdapter
{
	final SendMiPianResultActivity activity;

	private ArrayList<SendFailedItem> items = null;

	public SendFailedAdapter(SendMiPianResultActivity activity, ArrayList<SendFailedItem> items)
	{		
		this.activity = activity;
		this.items = items;
	}

	public int getCount()
	{
		return this.items.size();
	}

	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart and callers must go by position.
		return 0L;
	}

	public View getView(int position, View contentView, ViewGroup parent)
	{
		SendFailedViewHolder viewHolder = null;
		if (contentView == null){
			contentView = LayoutInflater.from(this.activity).inflate(R.layout.view_sendfailed_item, null);
			viewHolder = new SendFailedViewHolder(this);
			viewHolder.accountView = ((TextView)contentView.findViewById(R.id.send_failed_account));
			viewHolder.errorView = ((TextView)contentView.findViewById(R.id.send_failed_error));
			contentView.setTag(viewHolder);
		}else{
			viewHolder = (SendFailedViewHolder)contentView.getTag();
		}
		viewHolder.accountView.setText(this.items.get(position).account);
		viewHolder.errorView.setText(this.items.get(position).error);
		return contentView;
	}
}
