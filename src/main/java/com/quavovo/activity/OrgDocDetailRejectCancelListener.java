/*
 * Cancel button of the reject-reason dialog: hides the keyboard opened for the text field, then
 * dismisses the dialog held by the detail screen.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavovo.util.StringUtils;

class OrgDocDetailRejectCancelListener implements DialogInterface.OnClickListener {
	final OrgDocDetailActivity activity;
	private final EditText input;
	
	OrgDocDetailRejectCancelListener(OrgDocDetailActivity activity, EditText input){
		this.activity = activity;
		this.input = input;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringUtils.hideKeyboard(input);
		activity.dialog.dismiss();
	}

}
