/*
 * Offers two fixed sort choices, by pinyin and by time, stored as string resource ids. The radio
 * button is checked on the row at selectedIndex. setSelectedIndex changes the choice and redraws.
 * getSelectedIndex reads it back.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavovo.activity.R;

public class SortTypeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * getItem returns these resource ids as boxed Integers, not as text.
	 */
	private int[] labels = new int[]{ R.string.sort_by_py, R.string.sort_by_time };
	/**
	 * Starts at 0, the first option. The setter does no range check, so an out-of-range index
	 * simply leaves every row unchecked.
	 */
	private int selectedIndex = 0;
	
	public SortTypeAdapter(Context context) {
		super();
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		SortItemHolder holder;
		
		if (convertView == null) {
			
			// Inflates against the parent without attaching to it, so the row gets the parent's
			// layout params.
			view = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
			holder = new SortItemHolder();
			
			holder.nameView = (TextView) view.findViewById(R.id.tv_sorttype);
			holder.radio = (RadioButton) view.findViewById(R.id.rb_choice);
			
			view.setTag(holder);
		} else {
			
			view = convertView;
			holder = (SortItemHolder) view.getTag();
		}
		
		holder.nameView.setText(labels[position]);
		
		if (selectedIndex == position) {
			
			holder.radio.setChecked(true);
		} else {
			
			holder.radio.setChecked(false);
		}
		
		return view;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		
		notifyDataSetChanged();
	}
}
