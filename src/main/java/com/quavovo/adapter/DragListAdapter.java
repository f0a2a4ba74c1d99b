/*
 * Lets a card list support dragging: update moves the card at the old index to the new one and
 * hides the row there, and setIsHidePosition changes the hidden row directly. getView also shows
 * or hides each row's expand section according to the phone-show flag.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavovo.entity.CardInfo;

import java.util.List;

public class DragListAdapter extends ExcardAdapter {
	/**
	 * Index of the row drawn invisible; -1 matches no position, so no row is hidden.
	 */
	private int dragPosition = -1;

	public DragListAdapter(Context context, List<CardInfo> cardList) {
		super(context, cardList);
		setIsPhoneShow(false);
		setIsTime(true);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ExcardViewHolder mHolder = (ExcardViewHolder) view
				.getTag();

		if (isPhoneShow()) {
			mHolder.expandLayout.setVisibility(View.VISIBLE);
		} else {
			mHolder.expandLayout.setVisibility(View.GONE);
		}

		// Both branches set visibility because a reused row view may still be invisible from an
		// earlier drag position.
		if (position == dragPosition) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
		return view;
	}

	public void update(int oldPostion, int newPosition) {
		dragPosition = newPosition;
		// Moving index 0 to 2 in [A,B,C]: removing A leaves [B,C], and adding at 2 gives [B,C,A].
		CardInfo cardInfo = mCardList.get(oldPostion);
		mCardList.remove(oldPostion);
		mCardList.add(newPosition, cardInfo);
		notifyDataSetChanged();
	}

	public void setIsHidePosition(int position) {
		dragPosition = position;
		notifyDataSetChanged();
	}

}
