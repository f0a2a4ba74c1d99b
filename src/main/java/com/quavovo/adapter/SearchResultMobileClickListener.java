package com.quavovo.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.quavovo.event.payload.ObjectEvent;
import com.quavovo.model.CardDetail;

/**
 * 点击电话拨号
 *
 */
class SearchResultMobileClickListener implements View.OnClickListener{
	private final CardDetail card;
	final SearchResultAdapter adapter;
	
	SearchResultMobileClickListener(SearchResultAdapter searchResultAdapter, CardDetail card) {
		this.adapter = searchResultAdapter;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		// Passes the card captured at bind time to EventBus.getDefault().post as an ObjectEvent with code 339.
		EventBus.getDefault().post(new ObjectEvent(339, card));
	}

}
