/*
 * Dialog button handler that opens the login screen with the current account id as the "mobile"
 * extra, expecting a result under request code 2, then closes the confirm dialog.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

class AuthCodeLoginClickListener implements DialogInterface.OnClickListener {
	final AuthCodeActivity activity;
	
	AuthCodeLoginClickListener(AuthCodeActivity act){
		activity = act;
	}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("mobile", activity.accountId);
			activity.startActivityForResult(intent, 2);
			activity.confirmDialog.dismiss();
			
		}
}
