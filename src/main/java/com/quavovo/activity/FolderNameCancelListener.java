/*
 * Button callback that dismisses ToFolderMoveActivity's createDialog without reading the entered
 * name, so no folder request is sent.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 取消按钮<br>
 */
class FolderNameCancelListener implements DialogInterface.OnClickListener {

    final ToFolderMoveActivity activity;

    FolderNameCancelListener(ToFolderMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.createDialog.dismiss();
    }
}
