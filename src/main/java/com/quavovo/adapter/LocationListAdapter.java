/*
 * Lists PoiInfo search results and marks one row with a selected icon. The list can be given at
 * construction or replaced through setLocations, which refreshes. selectedPosition starts at -1,
 * so no row is marked.
 */
package com.quavovo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.quavovo.activity.R;

import java.util.List;

/**
 * Puts field name of each PoiInfo in the name view and field address in the address view, and highlights the
 * row at selectedPosition.
 */
public class LocationListAdapter extends BaseAdapter{
	
	LayoutInflater inflater;
	List<PoiInfo> locations;
	
	public LocationListAdapter(LayoutInflater inflater){
		this.inflater = inflater;
	}
	
	public LocationListAdapter(LayoutInflater inflater, List<PoiInfo> locations){
		this.inflater = inflater;
		this.locations = locations;
	}

	@Override
	public int getCount() {
		return locations == null ? 0 : locations.size();
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Compared with each row's position in getView. setSelectedPosition changes it without
	 * refreshing, so the mark moves on the next bind or notifyDataSetChanged call.
	 */
	int selectedPosition = -1;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocationViewHolder holder;
		if(convertView == null){
			// Inflating against the parent with attachToRoot false gives the row the parent's
			// layout parameters without adding it yet.
			convertView = inflater.inflate(R.layout.item_send_location, parent, false);
			holder = new LocationViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.location_place_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.location_place_address);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.location_place_select);
			holder.nameView.setText(locations.get(position).name);
			holder.addressView.setText(locations.get(position).address);
			holder.selectIcon.setBackgroundResource(R.color.greywhite);
			convertView.setTag(holder);
		}else
			holder = (LocationViewHolder) convertView.getTag();
		
		
		holder.nameView.setText(locations.get(position).name);
		holder.addressView.setText(locations.get(position).address);
		
		// Both branches set the icon on every bind, so a recycled row never keeps an old mark.
		if(selectedPosition == position){
			holder.selectIcon.setBackgroundResource(R.drawable.location_ic_position_selected);
		}else{
			holder.selectIcon.setBackgroundResource(R.color.greywhite);
		}
		
		return convertView;
	}
	
	
	/**
	 * Accepts null, which getCount treats as an empty list.
	 */
	public void setLocations(List<PoiInfo> locations){
		this.locations = locations;
		this.notifyDataSetChanged();
	}
	
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
	}
	
}
