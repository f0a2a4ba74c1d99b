/*
 * Dialog button that dismisses the dialog and sends the request for the current exchangeId with 1,
 * the same call tag 520 makes when the card type allows it.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

class ExchangeHanldeSendListener implements DialogInterface.OnClickListener {
	
	final ExchangeHanldeActivity activity;
	
	ExchangeHanldeSendListener(final ExchangeHanldeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.dialog.dismiss();
		TaskDispatcher.runIntListRequest(activity, activity.exchangeId, 1);
	}
}
