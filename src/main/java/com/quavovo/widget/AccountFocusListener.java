/*
 * Handles focus changes on AccountView's account field: it first swaps the account row background,
 * then calls any listener registered through setOnAccountFocusChangeListener.
 */
package com.quavovo.widget;

import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {

	private final AccountView accountView;

	AccountFocusListener(AccountView accountView) {
		this.accountView = accountView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.accountView.setAccountLayoutBackground(hasFocus);
		if(this.accountView.accountFocusListener != null){
			this.accountView.accountFocusListener.onFocusChange(v, hasFocus);
		}
	}
}
