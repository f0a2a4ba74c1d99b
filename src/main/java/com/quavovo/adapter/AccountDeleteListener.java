package com.quavovo.adapter;

import android.app.Activity;
import android.view.View;

/**
 * Delete button of one saved-account row. It marks the row as selected and opens the host
 * screen's dialog whose id is the button's tag (518 in LoginActivity), which deletes the
 * account at getSelectedPosition().
 */
class AccountDeleteListener implements View.OnClickListener {
	final AccountListAdapter adapter;
	private final int position;

	AccountDeleteListener(AccountListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;
		((Activity) adapter.context).showDialog((Integer) v.getTag());
	}
}
