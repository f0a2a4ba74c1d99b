/*
 * Adds drag reordering to ExcardAdapter. moveItem moves a card within the inherited items list and
 * marks its new slot hidden. getView keeps that slot invisible until setHiddenPosition changes it.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavovo.model.CardDetail;

import java.util.ArrayList;

/**
 * ExcardAdapter in reorder mode; the item at the hidden position is drawn invisible while dragging.
 */
public class ReorderGridAdapter extends ExcardAdapter 
{
	private int hiddenPosition = -1;

	public ReorderGridAdapter(Context context, ArrayList<CardDetail> list) 
	{
		super(context, list);
		setDisplayMode(1);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Visibility is reset on every bind, because a recycled view may still be invisible from
		// an earlier slot.
		View view = super.getView(position, convertView, parent);
		
		if (position == hiddenPosition) 
		{
			view.setVisibility(View.INVISIBLE);
		} 
		else
		{
			view.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

	public void moveItem(int fromPosition, int toPosition)
	{
		hiddenPosition = toPosition;
		CardDetail item = (CardDetail) getItem(fromPosition);
		// Removing and then inserting shifts the cards between the two positions by one. For
		// example, moving 0 to 2 in [A,B,C] gives [B,C,A].
		items.remove(fromPosition);
		items.add(toPosition, item);
		notifyDataSetChanged();
	}

	public void setHiddenPosition(int position)
	{
		hiddenPosition = position;
		notifyDataSetChanged();
	}
}
