/*
 * Lists document types, one ListView row per DocumentItem, showing only its docTypeName in the
 * tv_type view of item_type_activity_list. Rows are recycled through an ActivityTypeHolder kept as
 * the view tag.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.DocumentItem;

import java.util.ArrayList;

public class ActivityTypeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Package-private and assigned straight from the constructor; it may be null, in which case
	 * getCount reports zero rows.
	 */
	ArrayList<DocumentItem> items;

	public ActivityTypeAdapter(Context context, ArrayList<DocumentItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the item's status value rather than its position, so items with the same
		// status report the same id.
		return items.get(position).status;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityTypeHolder holder;
		// A new row is inflated and given its holder once; a recycled row reuses the holder stored
		// in its tag.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_type_activity_list, null);
			holder = new ActivityTypeHolder();
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (ActivityTypeHolder) convertView.getTag();
		}
		DocumentItem item = items.get(position);
		holder.typeText.setText(item.docTypeName);
		return convertView;
	}
}
