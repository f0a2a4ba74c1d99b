/*
 * Button callback that closes the owner's mAlertDialog; the clicked dialog and the button index
 * are ignored, so any button wired to it behaves the same.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 关闭对话框<br>
 */
class AlertDismissListener implements DialogInterface.OnClickListener {

    final BaseActivity owner;

    AlertDismissListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.mAlertDialog.dismiss();
    }
}
