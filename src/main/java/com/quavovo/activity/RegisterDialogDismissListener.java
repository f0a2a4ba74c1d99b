/*
 * Dialog button handler that only dismisses the activity's prompt dialog, with no other effect on
 * the registration state.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class RegisterDialogDismissListener implements DialogInterface.OnClickListener {
    final RegisterFragmentActivity activity;

    RegisterDialogDismissListener(RegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.promptDialog.dismiss();
    }
}
