/*
 * Dialog button handler that empties the mail field of its BindMailActivity, puts focus back on it
 * and dismisses the activity's hint dialog.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class BindMailClearListener implements DialogInterface.OnClickListener {
	final BindMailActivity activity;

	BindMailClearListener(BindMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mailInput.setText("");
		activity.mailInput.requestFocus();
		activity.hintDialog.dismiss();
	}

}
