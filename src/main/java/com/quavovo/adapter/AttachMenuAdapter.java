/*
 * Supplies a fixed four-entry menu of labelled icons to an adapter view. The constructor builds
 * the entries once from string and drawable resources, and getView recycles rows through an
 * EmoteViewHolder kept in each view's tag.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachMenuAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each entry maps "title" to the label text and "icon" to a drawable resource id stored as a
	 * decimal string, which getView parses back with Integer.valueOf.
	 */
	private List<Map<String, String>> menuItems = new ArrayList<Map<String, String>>();

	private int selectedPosition = -1;

	public AttachMenuAdapter(Context context) {
		this.context = context;
		initItems();
	}

	private void initItems() {
		String[] labels = new String[] { context.getString(R.string.emote_item_pic),
				context.getString(R.string.emote_item_takephoto), context.getString(R.string.emote_item_file),
				context.getString(R.string.emote_item_emoticon) };

		// Order must match the labels index by index: entry 0 pairs the picture label with the
		// picture icon, and entry 3 pairs the emoticon label with the expression icon.
		int[] imgResIDs = new int[] { R.drawable.chatfoot_ic_picture, R.drawable.chatfoot_ic_photo,
				R.drawable.chatfoot_ic_file, R.drawable.chatfoot_ic_expression };

		for (int index = 0; index < labels.length; index++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("title", labels[index]);
			item.put("icon", String.valueOf(imgResIDs[index]));
			menuItems.add(item);
		}
	}

	@Override
	public int getCount() {
		return menuItems == null ? 0 : menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		EmoteViewHolder holder = null;
		// A fresh row is inflated and its child views are looked up once. A recycled row reuses
		// the holder from its tag, so that tag must always hold an EmoteViewHolder.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_emote_item, null);
			holder = new EmoteViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.icon_iv);
			holder.label = (TextView) view.findViewById(R.id.label_tv);
			view.setTag(holder);
		} else {
			holder = (EmoteViewHolder) view.getTag();
		}

		Map<String, String> itemMap = menuItems.get(position);
		holder.label.setText(itemMap.get("title"));
		holder.icon.setImageResource(Integer.valueOf(itemMap.get("icon")));

		return view;
	}
}
