/*
 * Button callback that dismisses UnBindActivity's hintDialog without calling unbindMobile or
 * unbindEmail, so nothing is unbound.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 解绑 取消<br>
 */
class UnBindCancelListener implements DialogInterface.OnClickListener {

    final UnBindActivity activity;

    UnBindCancelListener(UnBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hintDialog.dismiss();
    }
}
