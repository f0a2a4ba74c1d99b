/*
 * Dialog button listener that dismisses the activity's mAlertDialog and then opens
 * NewMiPianActivity with the push-right-in and push-left-out animations.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OnClickListener implementation for BaseActivity.
 * Dismisses dialog and opens NewMiPianActivity.
 */
class BaseNewMiPianListener implements DialogInterface.OnClickListener {
	
	final BaseActivity activity;
	
    BaseNewMiPianListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mAlertDialog.dismiss();
		// The intent carries no extras, so the new screen starts without data from this one.
		Intent intent = new Intent(activity, NewMiPianActivity.class);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out); 
		activity.startActivity(intent);
    }
}
