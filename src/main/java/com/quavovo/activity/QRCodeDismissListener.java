/*
 * Dialog button handler that only dismisses the activity's dialog, leaving the screen open.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class QRCodeDismissListener implements DialogInterface.OnClickListener {
    final QRCodeConfirmActivity activity;

    QRCodeDismissListener(QRCodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }
}
