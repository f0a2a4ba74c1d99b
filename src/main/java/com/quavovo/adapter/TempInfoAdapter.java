/*
 * Lists ShareRecord entries by source, with a delete icon on each row. Tapping the icon stores the
 * row in selectedPosition and requests a confirmation dialog, and removeItem deletes by index. The
 * list is kept by reference from setItems and is null until then, which getCount reports as 0.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.ShareRecord;

import java.util.List;

public class TempInfoAdapter extends BaseAdapter {

	Context context;
	
	private List<ShareRecord> items;
	
	/**
	 * Starts at -1 and is set by TempDeleteClickListener when a delete icon is tapped.
	 */
	int selectedPosition = -1;
	
	public TempInfoAdapter(Context context)
	{
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		TempInfoHolder holder = null;
		if(item == null)
		{
			item = LayoutInflater.from(context).inflate(R.layout.view_tempinfo_item, null);
			holder = new TempInfoHolder();
			holder.nameView = (TextView)item.findViewById(R.id.temp_name_tv);
			holder.deleteView = (ImageView)item.findViewById(R.id.temp_del_iv);
			item.setTag(holder);
		}
		else
		{
			holder = (TempInfoHolder)item.getTag();
		}
		ShareRecord value = items.get(position);
		String source = value.source;
		holder.nameView.setText(source);
		
		// A fresh listener on each bind carries the current position, so a recycled row never
		// deletes the row it showed before.
		holder.deleteView.setOnClickListener(new TempDeleteClickListener(this,position));
		
		// setMinimumHeight takes pixels, so this is 40 px regardless of screen density.
		item.setMinimumHeight(40);
		
		return item;
	}
	
	public void setItems(List<ShareRecord> items)
	{
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void removeItem(int position)
	{
		items.remove(position);
		notifyDataSetChanged();
	}

}
