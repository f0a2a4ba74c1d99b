/*
 * Dismisses NewViaTemplateActivity's dialog without saving, discarding whatever name was typed
 * into it.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class TemplateNameCancelListener implements DialogInterface.OnClickListener {
	final NewViaTemplateActivity activity;
	
	TemplateNameCancelListener(NewViaTemplateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
