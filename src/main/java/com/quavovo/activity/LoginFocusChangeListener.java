/*
 * Updates the account field's background on every focus change. When the field loses focus with
 * non-empty content, it passes that content to checkAccount. Gaining focus, or an empty field,
 * never triggers the check.
 */
package com.quavovo.activity;

import android.text.TextUtils;
import android.view.View;

class LoginFocusChangeListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginFocusChangeListener( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
    	activity.accountView.setAccountLayoutBackground( hasFocus );
    	String account = activity.accountView.getContent();
    	if( !hasFocus && !TextUtils.isEmpty( account ) )
    	{
    		activity.checkAccount( account );
    	}
	}
}
