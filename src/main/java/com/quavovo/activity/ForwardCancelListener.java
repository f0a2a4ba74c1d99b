/*
 * Button callback that dismisses ToForwardActivity's editDialog without changing the receivers
 * list or the adapter.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 转发 取消<br>
 */
class ForwardCancelListener implements DialogInterface.OnClickListener {

    final ToForwardActivity activity;

    ForwardCancelListener(ToForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.editDialog.dismiss();
    }
}
