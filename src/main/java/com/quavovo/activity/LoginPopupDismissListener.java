/*
 * Whenever the account popup is dismissed, by any means, sets the account view's more indicator
 * back with setMoreUp(false).
 */
package com.quavovo.activity;

import android.widget.PopupWindow;

class LoginPopupDismissListener implements PopupWindow.OnDismissListener {
    final LoginActivity activity;

    LoginPopupDismissListener( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onDismiss() {
        activity.accountView.setMoreUp( false );
	}
}
