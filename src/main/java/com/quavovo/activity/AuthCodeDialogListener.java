/*
 * Dialog button handler that first dismisses the activity's confirm dialog and then finishes the
 * activity, closing the whole screen.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class AuthCodeDialogListener implements DialogInterface.OnClickListener {
    final AuthCodeActivity activity;

    AuthCodeDialogListener(AuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmDialog.dismiss();
        activity.finish();
    }
}
