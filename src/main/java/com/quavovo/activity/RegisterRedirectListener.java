/*
 * Handles the confirm button of the base activity's mAlertDialog: it dismisses the dialog, then
 * opens RegisterFragmentActivity with the current account's name as the "name" extra.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavovo.data.DataHelper;

class RegisterRedirectListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	RegisterRedirectListener(BaseActivity outer) {
		activity = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.mAlertDialog.dismiss();
		Intent intent = new Intent(activity, RegisterFragmentActivity.class);

		intent.putExtra("name", DataHelper.getCurrentAccount().getName());
		activity.startActivity(intent);
	}
}
