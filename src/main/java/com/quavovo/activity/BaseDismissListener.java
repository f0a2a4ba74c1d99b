/*
 * Dialog button listener that dismisses the activity's mAlertDialog, not the dialog passed to
 * onClick, whichever button was pressed.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * OnClickListener implementation for BaseActivity.
 * Dismisses dialog.
 */
class BaseDismissListener implements DialogInterface.OnClickListener {
	
	final BaseActivity activity;

	BaseDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mAlertDialog.dismiss();
    }
}
