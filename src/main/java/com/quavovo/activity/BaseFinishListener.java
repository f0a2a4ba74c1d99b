package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * OnClickListener implementation for BaseActivity.
 * Dismisses dialog and finishes activity unless the code is -81301.
 */
class BaseFinishListener implements DialogInterface.OnClickListener {
    private final int resultCode;

	final BaseActivity activity;

    BaseFinishListener(BaseActivity activity, int resultCode) {
		this.activity = activity;
        this.resultCode = resultCode;
    }

	@Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mAlertDialog.dismiss();
        
        // Code -81301 keeps the activity open after the dismissal. Every other code, including
        // zero, finishes it.
        if (-81301 != resultCode) {
             activity.finish();
        }
    }
}
