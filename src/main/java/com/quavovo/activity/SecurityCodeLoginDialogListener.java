/*
 * Opens LoginActivity with the activity's mobile value under the mobile extra and request code 2,
 * then dismisses the activity's dialog.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SecurityCodeLoginDialogListener implements DialogInterface.OnClickListener{
	final SecurityCodeActivity activity;
	SecurityCodeLoginDialogListener(SecurityCodeActivity act){
		activity=act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("mobile", activity.mobile);
		activity.startActivityForResult(intent, 2);
		activity.dialog.dismiss();
	}
}
