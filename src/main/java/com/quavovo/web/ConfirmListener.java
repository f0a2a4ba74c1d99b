/*
 * Positive-button handler for web alert and confirm dialogs; it dismisses the dialog, then
 * confirms the JsResult so the page's script continues.
 */
package com.quavovo.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmListener implements DialogInterface.OnClickListener {

	private final JsResult result;
	ConfirmListener(JsResult result) {
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			dialog.dismiss();
			result.confirm();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
