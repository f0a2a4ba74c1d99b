/*
 * Opens ForgetPWActivity and passes the account currently in the login field, possibly empty, as
 * the info extra.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class LoginForgetPwClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgetPwClickListener( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onClick(View v) {
        Intent _intent = new Intent( activity.mContext, ForgetPWActivity.class );
        _intent.putExtra( "info", activity.accountView.getAccount() );
        activity.startActivity( _intent );
	}
}
