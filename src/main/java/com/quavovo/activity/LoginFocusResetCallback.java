/*
 * Runs when the login layout finishes resizing and moves focus back to the view that
 * LoginLayoutChangeCallback saved in headerView, if focus has since moved to another view.
 */
package com.quavovo.activity;

import android.view.View;

import com.quavovo.view.login.OnResizeEndListener;

class LoginFocusResetCallback implements OnResizeEndListener {
    final LoginActivity activity;

    LoginFocusResetCallback( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onResizeEnd() {
		View currentFocus = activity.getCurrentFocus();
		if( null != currentFocus && null != activity.headerView 
				&& currentFocus.getId() != activity.headerView.getId() )
		{
			activity.headerView.requestFocus();
		}
		// headerView is cleared after every resize end, so a later call cannot restore a stale
		// view.
		activity.headerView = null;
	}
}
