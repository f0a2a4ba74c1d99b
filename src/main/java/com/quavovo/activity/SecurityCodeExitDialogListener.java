/*
 * Dialog button that dismisses the activity's dialog and then finishes the activity.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class SecurityCodeExitDialogListener implements DialogInterface.OnClickListener{
	final SecurityCodeActivity activity;
	SecurityCodeExitDialogListener(SecurityCodeActivity act){
		activity=act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
		activity.finish();
	}
}
