package com.quavovo.activity;

import android.view.View;

import com.quavovo.dialog.ConfirmDialog;

class OrgDocAddConfirmClickListener implements View.OnClickListener {
	final OrgDocAddActivity activity;
	private final ConfirmDialog dialog;

	OrgDocAddConfirmClickListener(OrgDocAddActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// If dismiss throws, the exception is dropped and the screen stays open with no result
		// set.
		try {
			dialog.dismiss();
			activity.setResult(-1);
			activity.finish();
		} catch (Exception e) {
		}
	}

}
