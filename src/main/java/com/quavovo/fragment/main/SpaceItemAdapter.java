/*
 * BaseAdapter that shows each SpaceCategory as an icon and title row. It reuses rows through a
 * SpaceItemHolder stored in the row's tag.
 */
package com.quavovo.fragment.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.SpaceCategory;

import java.util.ArrayList;

public class SpaceItemAdapter extends BaseAdapter { 
	private Context context;
	private ArrayList<SpaceCategory> items;
	@Override
	public Object getItem(int position) {
		// getItem delegates to getEntry; a position outside the list throws from ArrayList.get.
		return getEntry(position);
	}
	@Override
	public int getCount() {
		return items.size();
	}
	
	 /** 
     * 获取某一位置的数据 
     */   
     public SpaceCategory getEntry(int position) {
        return items.get(position);
    }   
     
	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids change when items are reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpaceItemHolder holder;
		// A row is inflated and its child views looked up only the first time; recycled rows get
		// their holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_picture_text_item, null);
			holder = new SpaceItemHolder(this);
			holder.logo = (ImageView) convertView.findViewById(R.id.logo);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (SpaceItemHolder) convertView.getTag();
		}
		
		SpaceCategory category = items.get(position);
		// getIcon must hold a drawable resource id.
		holder.logo.setImageResource(category.getIcon());
		holder.title.setText(category.getName());		
		
		return convertView;
	}
}
