/*
 * Opens PowerWebViewActivity on the address held in the t_welcome_url string resource, passed
 * under ParamKeys.URL.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.manager.task.constant.ParamKeys;

class LoginWelcomeClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginWelcomeClickListener( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onClick(View v) {
		Intent _intent = new Intent( activity, PowerWebViewActivity.class );
		_intent.putExtra( ParamKeys.URL, activity.getString( R.string.t_welcome_url ) );
		activity.startActivity( _intent );
	}
}
