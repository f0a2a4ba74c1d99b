/*
 * Button callback that dismisses ToEmailActivity's editDialog without touching the receivers list
 * or the adapter.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 编辑邮件取消<br>
 */
class ToEmailCancelListener implements DialogInterface.OnClickListener {

    final ToEmailActivity activity;

    ToEmailCancelListener(ToEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.editDialog.dismiss();
    }
}
