package com.quavovo.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.model.Category2;

import java.util.ArrayList;

public class SpaceAdapter extends BaseAdapter
{
	final SpaceActivity activity;
	/**
	 * Returns the same Category2 as getSpaceItem.
	 */
	public Object getItem(int paramInt)
	{
		return this.getSpaceItem(paramInt);
	}

	private Context context = null;
	private ArrayList<Category2> items = null;

	public SpaceAdapter(SpaceActivity paramSpaceActivity, Context context, ArrayList<Category2> items)
	{
		this.activity = paramSpaceActivity;
		this.context = context;
		this.items = items;
	}

	public int getCount()
	{
		return this.items.size();
	}

	public Category2 getSpaceItem(int paramInt)
	{
		return this.items.get(paramInt);
	}

	public long getItemId(int paramInt)
	{
		// Ids are positions, so an item's id changes when it moves.
		return paramInt;
	}

	public View getView(int paramInt, View contentView, ViewGroup paramViewGroup)
	{
		SpaceViewHolder viewHolder = null;

		// New rows store their holder as the tag; recycled rows read it back.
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
		Category2 spaceItem = this.items.get(paramInt);

		// The item's level is used directly as a drawable resource id.
		viewHolder.logoView.setImageResource(spaceItem.getLevel());
		viewHolder.titleView.setText(spaceItem.getName());
		return contentView;
	}
}
