/*
 * Cancel callback for a SupplyDemandDetailActivity dialog; it keeps a reference to the activity
 * but takes no action when the dialog is cancelled.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 取消对话框，空实现<br>
 */
class CancelListener implements DialogInterface.OnCancelListener {

    final SupplyDemandDetailActivity activity;

    CancelListener(SupplyDemandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
