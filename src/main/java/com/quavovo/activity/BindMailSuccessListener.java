package com.quavovo.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OnClickListener implementation for BindMailActivity.
 * Dismisses the dialog, sets a successful result and finishes the activity.
 */
class BindMailSuccessListener implements DialogInterface.OnClickListener {
    final BindMailActivity activity;

    BindMailSuccessListener(BindMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hintDialog.dismiss();

        // The result is set before finish so the caller receives RESULT_OK in onActivityResult.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
