/*
 * Button callback that only dismisses SupplyDemandDetailActivity's cancelDialog and leaves the
 * activity running, unlike DismissAndFinishListener, which also finishes it.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 点击取消，关闭对话框<br>
 */
class DismissListener implements DialogInterface.OnClickListener {

    final SupplyDemandDetailActivity activity;

    DismissListener(SupplyDemandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelDialog.dismiss();
    }
}
