/*
 * Dialog button handler that opens LoginActivity with the activity's info as the mobile extra,
 * waits for its result under request code 1, and then dismisses the prompt.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterLoginDialogListener implements DialogInterface.OnClickListener {
    final RegisterFragmentActivity activity;

    RegisterLoginDialogListener(RegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("mobile", activity.info);
        activity.startActivityForResult(intent, 1);
        activity.promptDialog.dismiss();
    }
}
