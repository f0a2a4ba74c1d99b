/*
 * Builds the logout option list from string arrays. The normal list shows each option in a
 * checkbox row, while visitors get a separate array and a layout with no checkbox. Every checkbox
 * writes its state into the one shared checked flag through LogoutCheckedListener, and callers
 * read that flag with isChecked.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.util.StringUtils;

public class LogoutAdapter extends BaseAdapter {
	/**
	 * Default options; the constructor replaces them for visitor accounts, and getCount follows
	 * whichever array was chosen.
	 */
	private String[] items = QuavovoApplication.getAppContext()
			.getResources().getStringArray(R.array.logout_list);
	/**
	 * One flag for the whole list, holding the last change made through any row's checkbox.
	 */
	boolean checked = false;
	private Context context;
	private boolean visitor = false;

	public LogoutAdapter(Context context) {
		this.context = context;
		if (StringUtils.isVisitor(DataHelper.getCurrentAccount().closeDatabases())) {
			items = QuavovoApplication.getAppContext().getResources()
					.getStringArray(R.array.logout_list_visitor);
			visitor = true;
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogoutViewHolder holder = null;
		if (convertView == null) {
			holder = new LogoutViewHolder(this);
			
			if (visitor) {
				convertView = LayoutInflater.from(context).inflate(R.layout.view_logout_visitor,
						null);
			}
			else{
				convertView = LayoutInflater.from(context).inflate(R.layout.view_logout,
						null);
				
				// Only the non-visitor layout has a checkbox. For visitors the holder's checkBox
				// stays null, and the binding below is skipped.
				holder.checkBox=(CheckBox) convertView.findViewById(R.id.clean_cb);
			}
			convertView.setTag(holder);
		}
		holder = (LogoutViewHolder) convertView.getTag();
		if (!visitor) {
			holder.checkBox.setText(items[position]);
			// A new listener is attached on every bind, replacing the previous one.
			holder.checkBox.setOnCheckedChangeListener(new LogoutCheckedListener(this));
		}
		return convertView;
	}

	public boolean isChecked() {
		return checked;
	}

}
