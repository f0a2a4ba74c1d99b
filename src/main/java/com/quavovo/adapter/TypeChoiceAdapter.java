/*
 * Shows a list of text choices, each a map whose "text" value becomes the row label, with a
 * checked or unchecked indicator per row. setItems swaps in a new list and resets every flag to
 * unchecked. checkItem marks one row as checked without clearing the others. checkedStates is
 * rebuilt to match the item count, so setItems must run before rows are drawn or checked.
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

public class TypeChoiceAdapter extends BaseAdapter
{
	private ArrayList<HashMap<String, Object>> items;

	private List<Boolean> checkedStates;// 状态选择

	private Context context;

	public TypeChoiceAdapter(Context context)
	{
		this.context = context;
	}

	private void resetChecked()
	{
		checkedStates = new ArrayList<Boolean>();
		// Sized from getCount, so it must run after items is assigned; zero items give an empty
		// list.
		for(int i = 0; i < getCount(); i++)
		{
			checkedStates.add(false);
		}
	}

	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TypeChoiceHolder holder = null;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_type_choice_dialog, null);
			holder = new TypeChoiceHolder();
			holder.labelView = (TextView) convertView.findViewById(R.id.tv_type);
			holder.choiceIcon = (ImageView) convertView.findViewById(R.id.iv_choice);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TypeChoiceHolder) convertView.getTag();
		}
		HashMap<String, Object> item = items.get(position);
		holder.labelView.setText(String.valueOf(item.get("text")));
		if(checkedStates.get(position))
		{
			holder.choiceIcon.setBackgroundResource(R.drawable.rb_checked);
		}
		else
		{
			holder.choiceIcon.setBackgroundResource(R.drawable.rb_normal);
		}
		return convertView;
	}

	public void setItems(ArrayList<HashMap<String, Object>> items)
	{
		// A null list is ignored, which leaves the previous items and checks in place.
		if(items != null)
		{
			this.items = items;
			resetChecked();
			notifyDataSetChanged();
		}
	}

	public void checkItem(int position)
	{
		// This only sets a flag and never clears one, so several rows can end up checked.
		checkedStates.set(position, true);
		notifyDataSetChanged();
	}
}
