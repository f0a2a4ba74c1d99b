package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * OnClickListener implementation for BindMailActivity.
 * Dismisses the dialog and tries sending the code again.
 */
class BindMailRetryListener implements DialogInterface.OnClickListener {
    final BindMailActivity activity;

    BindMailRetryListener(BindMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hintDialog.dismiss();
        // Sends again using the address the activity already holds; the input is not validated
        // again here.
        activity.sendEmailCode();
    }
}
