/*
 * On any touch event, asks LoginActivity to hide the input, then returns false so the touched view
 * still receives the event.
 */
package com.quavovo.activity;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchHideListener implements View.OnTouchListener {
    final LoginActivity activity;

    LoginTouchHideListener( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        activity.hideInput();
		return false;
	}
}
