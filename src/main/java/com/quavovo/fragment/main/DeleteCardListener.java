/*
 * Dialog confirm handler: it dismisses ExchangeFragment's current dialog, then hands the current
 * card's id to TaskDispatcher.runStringFetch. currentCard must be non-null.
 */
package com.quavovo.fragment.main;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

class DeleteCardListener implements DialogInterface.OnClickListener {
	final ExchangeFragment fragment;

	DeleteCardListener(ExchangeFragment owner) {
		super();
		fragment = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.currentDialog.dismiss();
		TaskDispatcher.runStringFetch(fragment, fragment.currentCard.getCardId());
	}
}
