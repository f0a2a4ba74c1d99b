/*
 * Shows UserAccount entries in a grid, one name label per cell, and reuses cells through a
 * ChoiceGridHolder stored in the view tag. Entries count as duplicates when their avatar URLs are
 * equal: addItem and addItems skip them, while removeItem drops an entry by position. Each change
 * refreshes the grid.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGridAdapter extends BaseAdapter {
	private Context context;
	private List<UserAccount> items = new ArrayList<UserAccount>();
	private int selectedIndex = -1;

	public ChoiceGridAdapter(Context context) {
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
		ChoiceGridHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_choice_griditem, null);
			holder = new ChoiceGridHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.deleteView = (ImageView) convertView
					.findViewById(R.id.delete_iv);
			convertView.setTag(holder);
		} else {
			holder = (ChoiceGridHolder) convertView.getTag();
		}

		UserAccount ai = items.get(position);
		// The account is shown first, else the nickname (a reused box is relabelled).
		if (!TextUtils.isEmpty(ai.getAccount())) {
			holder.nameView.setText(ai.getAccount());
		} else {
			holder.nameView.setText(ai.getNickname());
		}

		return convertView;
	}

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	public List<UserAccount> getItems() {
		// The live list is returned, so changes made through it do not trigger a refresh.
		return items;
	}

	/**
	 * Returns early on a duplicate, so nothing is added and no refresh is sent.
	 */
	public void addItem(UserAccount ua) {
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getAvatarUrl().equals(ua.getAvatarUrl())) {
					return;
				}
			}
		}
		items.add(ua);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// Later entries shift down by one position.
		items.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 增加数据到底部
	 * 
	 * @param newItems
	 */
	public void addItems(List<UserAccount> newItems) {
		// On an empty list the new items go in as given, with no duplicate check even among
		// themselves. Otherwise each new item is compared with the current list, which already
		// holds items added earlier in this loop, so repeats inside newItems are dropped too.
		if (items.size() > 0) {
			for (int i = 0; i < newItems.size(); i++) {
				UserAccount ua = newItems.get(i);
				boolean isExist = false;
				for (int j = 0; j < items.size(); j++) {
					if (ua.getAvatarUrl().equals(items.get(j).getAvatarUrl())) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					items.add(ua);
				}

			}
		} else {
			items.addAll(newItems);
		}
		notifyDataSetChanged();
	}
}
