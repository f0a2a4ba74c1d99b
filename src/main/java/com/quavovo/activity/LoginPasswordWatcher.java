/*
 * Watches a login text field. Any change re-enables the password input and resets its hint to
 * mi_pw. After the change, the text is run through PhoneValidator.filterInput and written back
 * through setContent when filtering alters it.
 */
package com.quavovo.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.melmerix.util.PhoneValidator;

class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.accountView.setPasswordEnable( true );
    	activity.accountView.setPasswdHint( R.string.mi_pw );
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		String filter = PhoneValidator.filterInput(text);
			// Writing only on a difference ends the cycle if setContent edits the watched field:
			// the re-entered call sees already-filtered text and writes nothing.
			if(!filter.equals(text)){
			activity.accountView.setContent(filter);
		}
	}
}
