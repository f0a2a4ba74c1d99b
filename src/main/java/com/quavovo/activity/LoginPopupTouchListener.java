/*
 * Touch handler that makes the account popup non-focusable and dismisses it, discarding any
 * exception, then returns true so the touch is consumed.
 */
package com.quavovo.activity;

import android.view.MotionEvent;
import android.view.View;

class LoginPopupTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    LoginPopupTouchListener( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        try {
        	activity.accountPopup.setFocusable( false );
			activity.accountPopup.dismiss();
        } catch ( Exception e ) {
        }
        return true;
	}
}
