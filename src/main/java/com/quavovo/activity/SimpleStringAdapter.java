/*
 * Shows a plain list of strings on SendMiPianResultActivity, one TextView per row. getView
 * inflates view_simple_item only when no recycled row is passed in, keeps the TextView in a
 * SimpleStringViewHolder stored as the row's tag, and reuses it on recycled rows. Every row
 * reports item id 0.
 */
package com.quavovo.activity;

import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 存储短信 Adapter
 */
class SimpleStringAdapter extends BaseAdapter{

	final SendMiPianResultActivity activity;

	private ArrayList<String> items = null;

	public SimpleStringAdapter(SendMiPianResultActivity activity, ArrayList<String> items)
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
		return 0L;
	}

	public View getView(int position, View contentView, ViewGroup parent)
	{
		SimpleStringViewHolder viewHolder = null;
		if (contentView == null){
			contentView = LayoutInflater.from(this.activity).inflate(R.layout.view_simple_item, null);
			viewHolder = new SimpleStringViewHolder(this);
			viewHolder.textView = ((TextView)contentView.findViewById(R.id.simple_item_text));
			// Phone numbers in each string become tappable links. The mask is set once at
			// inflation and carries over when the row is reused with new text.
			viewHolder.textView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
			contentView.setTag(viewHolder);
		}else{
			viewHolder = (SimpleStringViewHolder)contentView.getTag();
		}
		viewHolder.textView.setText(this.items.get(position));
		return contentView;
	}
}
