/*
 * Dialog button handler that only dismisses deleteAccountDialog, leaving the stored account and
 * the login fields untouched.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class LoginDialogCancelListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDialogCancelListener( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteAccountDialog.dismiss();
	}
}
