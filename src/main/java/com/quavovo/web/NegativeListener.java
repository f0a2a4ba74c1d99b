/*
 * Negative-button handler for web confirm dialogs; it dismisses the dialog and cancels the
 * JsResult, so the page's confirm() returns false.
 */
package com.quavovo.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class NegativeListener implements DialogInterface.OnClickListener {


	private final JsResult result;

	NegativeListener(JsResult result) {
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			dialog.dismiss();
			result.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
