package com.quavovo.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.quavovo.event.payload.BoolEvent;

class SearchResultExpandClickListener implements View.OnClickListener{
	private final int position;
	private final SearchResultCardViewHolder holder;
	final SearchResultAdapter adapter;
	
	SearchResultExpandClickListener(SearchResultAdapter searchResultAdapter, int position, SearchResultCardViewHolder holder) {
		this.adapter = searchResultAdapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleExpand(position, holder);
		// When the last row has just been expanded, BoolEvent(true) is passed to EventBus.getDefault().post. The
		// position is fixed at bind time.
		if ((adapter.getCount() - 1 == position) && (holder.expandLayout.getVisibility() == View.VISIBLE)) {// 最后一条
			EventBus.getDefault().post(new BoolEvent(true));
		}
	}
}
