/*
 * Dialog button handler that dismisses the activity's dialog and then finishes the activity,
 * closing the screen.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class QRCodeFinishListener implements DialogInterface.OnClickListener {
    final QRCodeConfirmActivity activity;

    QRCodeFinishListener(QRCodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
