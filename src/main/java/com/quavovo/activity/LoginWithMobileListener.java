package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OnClickListener implementation for the VerifyMobileActivity's "number already bound" dialog.
 * Opens the login screen with the number being verified.
 */
class LoginWithMobileListener implements DialogInterface.OnClickListener {
	final VerifyMobileActivity activity;

	LoginWithMobileListener(VerifyMobileActivity outer) {
		activity = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The number comes from the "mobile" extra the screen was opened with. Request code 2
		// makes onActivityResult pass RESULT_OK up and close the verification screen.
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("mobile", activity.getIntent().getStringExtra("mobile"));
		activity.startActivityForResult(intent, 2);
		activity.alertDialog.dismiss();
	}
}
