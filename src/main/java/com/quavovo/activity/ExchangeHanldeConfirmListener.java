/*
 * Dialog button that dismisses the dialog, makes the card's note the current exchangeId and
 * fetches it, so later requests from this activity use that same note.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

class ExchangeHanldeConfirmListener implements DialogInterface.OnClickListener {
	
	final ExchangeHanldeActivity activity;
	
	ExchangeHanldeConfirmListener(final ExchangeHanldeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.dialog.dismiss();
		activity.exchangeId = activity.card.getNote();
		TaskDispatcher.runSingleStringFetch(activity, activity.card.getNote());
	}
}
