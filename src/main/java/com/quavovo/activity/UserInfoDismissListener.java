/*
 * Dialog button handler that only dismisses UserInfoActivity's hintDialog and ignores its own
 * arguments.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class UserInfoDismissListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	UserInfoDismissListener(UserInfoActivity outer) {
		activity = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.hintDialog.dismiss();
	}
}
