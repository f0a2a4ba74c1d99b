package com.quavovo.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.quavovo.event.payload.ObjectEvent;
import com.quavovo.model.CardDetail;

/**
 * 点击短信发送
 *
 */
class SearchResultSmsClickListener implements View.OnClickListener{
	private final CardDetail card;
	final SearchResultAdapter adapter;
	SearchResultSmsClickListener(SearchResultAdapter searchResultAdapter, CardDetail card) {
		adapter = searchResultAdapter;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		// Passes the card captured at bind time to EventBus.getDefault().post as an ObjectEvent with code 340.
		EventBus.getDefault().post(new ObjectEvent(340, card));
	}

}
