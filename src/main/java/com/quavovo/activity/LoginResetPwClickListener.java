/*
 * Opens ResetPWActivity with the activity's accountToken as the id extra and a fixed type of 0.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class LoginResetPwClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginResetPwClickListener( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onClick(View v) {
     	Intent _intent = new Intent( activity, ResetPWActivity.class );
    	_intent.putExtra( "id", activity.accountToken );
    	_intent.putExtra( "type", 0 );
        activity.startActivity( _intent );
	}
}
