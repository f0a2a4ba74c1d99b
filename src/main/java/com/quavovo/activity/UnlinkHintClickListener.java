/*
 * Handles the confirm button of UserInfoActivity's hintDialog: it dismisses the dialog, then
 * starts UnlinkActivity with the activity's user and pendingType, for the request code fixed at
 * construction.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

class UnlinkHintClickListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;
	private final int requestCode;

	UnlinkHintClickListener(UserInfoActivity outer, int code) {
		activity = outer;
		requestCode = code;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.hintDialog.dismiss();
		Intent intent = new Intent(activity, UnlinkActivity.class);
		intent.putExtra("user", activity.user);
		intent.putExtra("type", activity.pendingType);
		activity.startActivityForResult(intent, requestCode);
	}
}
