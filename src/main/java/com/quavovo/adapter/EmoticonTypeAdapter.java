/*
 * Supplies one icon cell per emoji category and builds the emoji grid page for a chosen category.
 * Category names come from EmojiCatalog.CATEGORIES, and the icons come from a parallel array read
 * at the same position. Emoji groups are fetched lazily from the EmoticonUtil instance on the
 * first page request and then held in a map. release() drops both the map and the manager.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavovo.activity.R;
import com.cyretro.codes.EmojiCatalog;
import com.cyretro.grid.EmojiMapGrid;
import com.cyretro.util.EmoticonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class EmoticonTypeAdapter extends BaseAdapter {

	public static String[] typeNames = EmojiCatalog.CATEGORIES;

	/**
	 * Read at the same index as typeNames. getView reads typeIcons[position], but getCount uses
	 * typeNames.length, so both arrays must keep the same length and order.
	 */
	public static Integer[] typeIcons = new Integer[] { R.drawable.selector_emoji_type_people,
			R.drawable.selector_emoji_type_objects, R.drawable.selector_emoji_type_nature,
			R.drawable.selector_emoji_type_places, R.drawable.selector_emoji_type_symbols };

	private Context context = null;

	/**
	 * Maps a category name to its emoji codes. It is null until the first getEmoticonPage call and
	 * becomes null again after release().
	 */
	private HashMap<String, ArrayList<String>> cache = null;	//表情缓存列表

	private EmoticonUtil emoticonManager;

	public EmoticonTypeAdapter(Context context) {
		this.context = context;
		this.emoticonManager = EmoticonUtil.getInstance(this.context);
	}

	public int getCount() {
		return typeNames.length;
	}

	public Object getItem(int position) {
		return getTypeName(position);
	}

	public String getTypeName(int position) {
		return typeNames[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled cell and its tagged ImageViewHolder when one is given; otherwise it
	 * inflates a new cell and tags it. The category icon is set as the background, not as the
	 * image.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder viewHolder = null;

		// 第一次生成时像新建ListView一样新建自定义控件，缓存控件
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_emoticon_type, null);
			// 新建viewholder
			viewHolder = new ImageViewHolder(this);

			// 把子控件和viewholder的变量对应好
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.package_item);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ImageViewHolder) convertView.getTag();
		}

		viewHolder.imageView.setBackgroundResource(typeIcons[position]);

		return convertView;
	}

	/**
	 * Returns null when there are no categories. Otherwise it fills the cache once and looks up
	 * the list by the category name at this position.
	 */
	public EmojiMapGrid getEmoticonPage(int position) {
		EmojiMapGrid grid = null;

		if (getCount() <= 0) {
			return null;
		}

		if (cache == null) {
			cache = emoticonManager.getEmoticonGroups();
		}

		// A name with no entry in the map yields a null list here.
		ArrayList<String> pageList = cache.get(this.getTypeName(position));

		// A new grid is built on every call; only the grouped lists are cached, not the grids.
		grid = new EmojiMapGrid(21, 7, EmoticonUtil.buildCodePointMap(pageList));

		return grid;
	}
	
	/**
	 * Clears and drops the cache, then releases the manager and drops it, so the next page request
	 * would need a manager again.
	 */
	public void release()
	{
		if(cache != null)
		{
			cache.clear();
			
			cache = null;
		}
		
		if(emoticonManager != null)
		{
			emoticonManager.release();
			
			emoticonManager = null;
		}
	}


}
