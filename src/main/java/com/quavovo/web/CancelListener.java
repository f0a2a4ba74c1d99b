/*
 * Cancels the JavaScript dialog's result when the dialog is cancelled by back press or an outside
 * touch.
 */
package com.quavovo.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelListener implements DialogInterface.OnCancelListener {

	private final JsResult result;

	CancelListener(JsResult result) {
		this.result = result;
	}
	
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
