/*
 * Handles the confirm button of the activity's alertDialog: it starts LoginActivity for request
 * code 2, passing the formatted mobile as "mobile" and pendingText as "mi_id", and then dismisses
 * the dialog.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.melmerix.util.PhoneValidator;

/**
 * Opens the login page for the verified mobile number.
 */
class LoginRedirectListener implements DialogInterface.OnClickListener {
	final VerifyMobileActivity activity;

	LoginRedirectListener(VerifyMobileActivity outer) {
		activity = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		String strTel = PhoneValidator.formatMobile(activity.mobile);

		intent.putExtra("mobile", strTel);
		intent.putExtra("mi_id", activity.pendingText);
		activity.startActivityForResult(intent, 2);

		activity.alertDialog.dismiss();
	}
}
