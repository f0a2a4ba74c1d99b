/*
 * Lists plain strings, coloring the item equal to the selected string blue and every other item
 * black. Items and the selection can be replaced after construction through setItems and
 * setSelected. Neither setter redraws.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {

	private Context context = null;

	/**
	 * May be null. getCount then reports 0 and getItem returns null.
	 */
	private ArrayList<String> items = null;
	private String selected = "";

	// 构造
	public StringListAdapter(Context ctx) {
		this(ctx, null);
	}

	public StringListAdapter(Context ctx, ArrayList<String> fs) {
		this(ctx, fs, "");
	}

	/**
	 * Full constructor. The shorter ones pass null items and an empty selection.
	 */
	public StringListAdapter(Context ctx, ArrayList<String> items, String selected) {
		this.context = ctx;
		this.items = items;
		this.selected = selected;
	}

	@Override
	public int getCount() {

		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {

		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		StringItemHolder holder = null;

		if (convertView == null) {
			holder = new StringItemHolder();
			view = View.inflate(context, R.layout.view_fold_list_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);

		} else {

			view = convertView;
			holder = (StringItemHolder) view.getTag();
		}

		String collectFoder = (String) getItem(position);

		holder.nameView.setText(collectFoder);

		// An empty selection highlights nothing. Otherwise only items exactly equal to it are
		// blue.
		if (!TextUtils.isEmpty(selected) && collectFoder.equals(selected)) {

			holder.nameView.setTextColor(context.getResources()
					.getColor(R.color.textblue));
		} else {

			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.textblack));
		}

		return view;
	}

	/**
	 * 设置选中项
	 * 
	 * @param selced
	 */
	public void setSelected(String selced) {
		// Only stores the value. Visible rows recolor only after notifyDataSetChanged is called.
		this.selected = selced;
	}

	public void setItems(ArrayList<String> files) {
		// Replaces the list reference without redrawing. Callers must call notifyDataSetChanged
		// for the list view to show it.
		this.items = files;

	}

}
