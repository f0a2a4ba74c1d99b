/*
 * On each resize, saves the focused view in headerView for LoginFocusResetCallback to restore,
 * then passes the new top and bottom to keyboardUper to check the keyboard state.
 */
package com.quavovo.activity;

import com.quavovo.view.login.OnResizeListener;

class LoginLayoutChangeCallback implements OnResizeListener {
    final LoginActivity activity;

    LoginLayoutChangeCallback( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onResize(int l, int t, int r, int b) {
		activity.headerView = activity.getCurrentFocus();
		activity.keyboardUper.checkKeyboardState( t, b );
	}
}
