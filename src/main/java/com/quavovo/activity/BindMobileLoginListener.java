/*
 * Dialog button handler that opens LoginActivity for result with request code 2. It passes the
 * entered number, formatted by PhoneValidator.formatMobile, as mobile and the activity's mobile
 * field as mi_id, then dismisses the activity's dialog.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.melmerix.util.PhoneValidator;

class BindMobileLoginListener implements DialogInterface.OnClickListener {
	final BindMobileActivity activity;

	BindMobileLoginListener(BindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("mobile", PhoneValidator.formatMobile(activity.phoneNumber));
		intent.putExtra("mi_id", activity.mobile);
		activity.startActivityForResult(intent, 2);
		activity.dialog.dismiss();
	}
}
