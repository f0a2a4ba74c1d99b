/*
 * Copies the remember-password checkbox state into LoginView.rememberPassword on every change, so
 * later bindViews calls fill in the password, or skip it, to match.
 */
package com.quavovo.view;

import android.widget.CompoundButton;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {

	LoginView owner;
	
	RememberCheckListener(LoginView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		owner.rememberPassword = isChecked;
	}
}
