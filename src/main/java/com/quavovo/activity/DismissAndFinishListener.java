/*
 * Confirm callback for SupplyDemandDetailActivity that dismisses cancelDialog first and then
 * finishes the activity.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 点击确定：关闭对话框，返回上一页<br>
 */
class DismissAndFinishListener implements DialogInterface.OnClickListener {

    final SupplyDemandDetailActivity activity;

    DismissAndFinishListener(SupplyDemandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closing the dialog before finish() keeps its window from outliving the activity.
        activity.cancelDialog.dismiss();
        activity.finish();
    }
}
