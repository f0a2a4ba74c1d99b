/*
 * Dismisses NameCodeActivity's dialog without returning a result, so the user stays on the list
 * and can choose again.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class NameCodeCancelListener implements DialogInterface.OnClickListener {
	final NameCodeActivity activity;
	
	NameCodeCancelListener(NameCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
