/*
 * Dialog button handler that calls the activity's openExchange and then dismisses the alias
 * dialog.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class PreviewDialogListener implements DialogInterface.OnClickListener {
    final PreviewActivity activity;

    PreviewDialogListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openExchange();
        activity.aliasDialog.dismiss();
    }
}
