/*
 * Button callback that dismisses UploadFailedActivity's deleteDialog and leaves the selected cards
 * and the upload list unchanged.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 删除已选名片 取消<br>
 */
class UploadDeleteCancelListener implements DialogInterface.OnClickListener {

    final UploadFailedActivity activity;

    UploadDeleteCancelListener(UploadFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteDialog.dismiss();
    }
}
