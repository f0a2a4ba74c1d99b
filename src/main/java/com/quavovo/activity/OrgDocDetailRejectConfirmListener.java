/*
 * Confirm button of the reject-reason dialog. The entered text is trimmed, and an empty or
 * whitespace-only reason only shows a prompt and leaves the dialog field open; otherwise the
 * reason is sent with value 0 for the company and document, and the dialog is closed.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavovo.util.StringUtils;
import com.manager.task.core.TaskDataCallback;
import com.quavovo.navigation.TaskDispatcher;

class OrgDocDetailRejectConfirmListener implements DialogInterface.OnClickListener {

	final OrgDocDetailActivity activity;
	private final EditText input;
	
	OrgDocDetailRejectConfirmListener(OrgDocDetailActivity activity, EditText input){
		this.activity = activity;
		this.input = input;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringUtils.hideKeyboard(input);
		String message = input.getText().toString().trim();
		if (TextUtils.isEmpty(message)) {
			activity.toast(R.string.t_organization_doc_input_deny_reason);
		} else {
			TaskDispatcher.runStringFiveRequest((TaskDataCallback) activity, activity.company.companyId, activity.orgDoc.docId, message, 0, (String) null);
			activity.dialog.dismiss();
		}
	
	}

}
