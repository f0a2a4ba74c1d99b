/*
 * Handles a click on one account row: it stores that row's position in the owning adapter, then
 * has the adapter's context show dialog 518, so that context must be an Activity.
 */
package com.quavovo.adapter;

import android.app.Activity;
import android.view.View;

class AccountDeleteListener implements View.OnClickListener {
	final AccountListAdapter owner;
	private final int position;

	AccountDeleteListener(AccountListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.selectedPosition = position;
		((Activity) this.owner.context).showDialog(518);
	}
}
