/*
 * Shows font name strings as one TextView row each, taken from a list supplied through setFonts.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;

import java.util.List;

public class FontListAdapter extends BaseAdapter
{

	public List<String> fonts;
	
	private Context context;
	
	public FontListAdapter(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Stores the reference without redrawing, so a list already on screen needs
	 * notifyDataSetChanged.
	 */
	public void setFonts(List<String> fonts)
	{
		this.fonts = fonts;
	}
	
	public String getFont(int position)
	{
		return fonts.get(position);
	}

	@Override
	public int getCount()
	{
		return fonts == null ? 0 : fonts.size();
	}

	@Override
	public Object getItem(int position)
	{
		return fonts == null ? 0 : fonts.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Inflates a row only when none is recycled. The TextView is looked up again on every call,
	 * because no holder is stored as the view's tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.adapter_fontlist, null);
		}

		FontViewHolder fontViewHolder = new FontViewHolder();
		
		fontViewHolder.fontView = (TextView) convertView.findViewById(R.id.font);

		fontViewHolder.fontView.setText(fonts.get(position));

		return convertView;
	}
}
