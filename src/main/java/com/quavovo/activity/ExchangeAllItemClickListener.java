package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.CardDetail;

class ExchangeAllItemClickListener implements AdapterView.OnItemClickListener {
	
	final ExchangeAllReqActivity activity;
	
	ExchangeAllItemClickListener(final ExchangeAllReqActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Header rows are not cards, so taps on them are ignored. The row position doubles as the
		// request code, so the result can be mapped back to its row.
		if (!activity.adapter.isSectionRow(position)) {
			final Intent intent = new Intent(activity, MipianInfoOtherActivity.class);
			intent.putExtra("cardinfo", (CardDetail) activity.adapter.getItem(position));
			intent.putExtra("viewfromtype", 12);
			activity.startActivityForResult(intent, position);
		}
	}
}
