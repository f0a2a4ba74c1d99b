/*
 * Handles focus changes on AccountView's password field: it restyles the password row, then calls
 * any listener set through setOnPwdFocusChangeListener.
 */
package com.quavovo.widget;

import android.view.View;

class PwdFocusListener implements View.OnFocusChangeListener{

	private final AccountView accountView;

	PwdFocusListener(AccountView accountView) {
		this.accountView = accountView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.accountView.setPWLayoutBackground(hasFocus);
		if(this.accountView.pwdFocusListener  != null){
			this.accountView.pwdFocusListener.onFocusChange(v, hasFocus);
		}
	}

}
