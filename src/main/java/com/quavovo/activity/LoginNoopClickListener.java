/*
 * Click listener with an empty handler; a view given it becomes clickable, but its clicks have no
 * effect.
 */
package com.quavovo.activity;

import android.view.View;

class LoginNoopClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginNoopClickListener( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onClick(View v) {

	}
}
