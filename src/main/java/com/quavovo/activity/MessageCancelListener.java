/*
 * Button callback that dismisses ToMessageActivity's editDialog and leaves the receivers list and
 * the adapter as they were.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 取消，关闭对话框<br>
 */
class MessageCancelListener implements DialogInterface.OnClickListener {

    final ToMessageActivity activity;

    MessageCancelListener(ToMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.editDialog.dismiss();
    }
}
