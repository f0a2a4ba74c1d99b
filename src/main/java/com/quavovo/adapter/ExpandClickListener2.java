package com.quavovo.adapter;

import android.view.View;

import a.a.a.c_2;

import com.quavovo.event.payload.BoolEvent;

class ExpandClickListener2 implements View.OnClickListener{
	private final int position;
	private final CardViewHolder3 holder;
	final SearchResultAdapter adapter;
	
	ExpandClickListener2(SearchResultAdapter searchResultAdapter, int position, CardViewHolder3 h) {
		this.adapter = searchResultAdapter;
		this.position = position;
		holder = h;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleExpand(position, holder);
		// When the last row has just been expanded, BoolEvent(true) is passed to c_2.a().d. The
		// position is fixed at bind time.
		if ((adapter.getCount() - 1 == position) && (holder.expandLayout.getVisibility() == View.VISIBLE)) {// 最后一条
			c_2.getDefault().post(new BoolEvent(true));
		}
	}
}
