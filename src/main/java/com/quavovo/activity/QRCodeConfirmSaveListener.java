/*
 * Dialog button handler that dismisses the dialog and then sends the same url and param request
 * that the confirm button sends for code 501.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

class QRCodeConfirmSaveListener implements DialogInterface.OnClickListener {
    final QRCodeConfirmActivity activity;

    QRCodeConfirmSaveListener(QRCodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
        TaskDispatcher.runStringStringIntNoBar(activity, activity.url, activity.param,
                1);
    }
}
