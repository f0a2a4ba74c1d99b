/*
 * Confirm callback that dismisses hintDialog and then unbinds either the mobile number or the
 * email, chosen by the activity's isMobile flag.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 解绑 确认<br>
 */
class UnBindConfirmListener implements DialogInterface.OnClickListener {

    final UnBindActivity activity;

    UnBindConfirmListener(UnBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hintDialog.dismiss();
        if (activity.isMobile) {
            activity.unbindMobile();
        } else {
            activity.unbindEmail();
        }
    }
}
