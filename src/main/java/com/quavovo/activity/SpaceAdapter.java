/*
 * Supplies SpaceCategory rows, each an icon and a name, to SpaceActivity. getItemId returns the
 * position itself. getView inflates view_picture_text_item from the passed context only for a
 * fresh row, caches the ImageView and TextView in a SpaceViewHolder tag, and rebinds both on every
 * call. The items list is kept by reference.
 */
package com.quavovo.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.model.SpaceCategory;

import java.util.ArrayList;

public class SpaceAdapter extends BaseAdapter
{
	final SpaceActivity activity;
	/**
	 * Returns the same SpaceCategory as getSpaceItem.
	 */
	public Object getItem(int position)
	{
		return this.getSpaceItem(position);
	}

	private Context context = null;
	private ArrayList<SpaceCategory> items = null;

	public SpaceAdapter(SpaceActivity activity, Context context, ArrayList<SpaceCategory> items)
	{
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	public int getCount()
	{
		return this.items.size();
	}

	public SpaceCategory getSpaceItem(int position)
	{
		return this.items.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View contentView, ViewGroup parent)
	{
		SpaceViewHolder viewHolder = null;

		if (contentView == null)
		{
			contentView = LayoutInflater.from(this.context).inflate(R.layout.view_picture_text_item, null);
			viewHolder = new SpaceViewHolder(this);
			viewHolder.logoView = (ImageView) contentView.findViewById(R.id.logo);
			viewHolder.titleView = (TextView) contentView.findViewById(R.id.title);

			contentView.setTag(viewHolder);
		} else
		{
			viewHolder = (SpaceViewHolder) contentView.getTag();
		}
		SpaceCategory spaceItem = this.items.get(position);

		// getLevel() goes straight to setImageResource, so it must hold a drawable resource id
		// rather than a plain number.
		viewHolder.logoView.setImageResource(spaceItem.getLevel());
		viewHolder.titleView.setText(spaceItem.getName());
		return contentView;
	}
}
