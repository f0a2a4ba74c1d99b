/*
 * Logout confirm handler. In this order, it dismisses the prompt, sends the close broadcast and
 * then opens the login screen.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 注销确定回调
 * */
class RegisterLogoutListener implements DialogInterface.OnClickListener {
    final RegisterFragmentActivity activity;

    RegisterLogoutListener(RegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.promptDialog.dismiss();
        activity.sendCloseBroadcast();
        activity.goLoginActivity();
    }
}
