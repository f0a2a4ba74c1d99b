/*
 * Confirm callback that closes editDialog, removes selectedCard from ToEmailActivity.receivers and
 * the adapter row keyed by its getJob() value, then refreshes the view with updateView.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 删除邮件地址<br>
 */
class ToEmailDeleteListener implements DialogInterface.OnClickListener {

    final ToEmailActivity activity;

    ToEmailDeleteListener(ToEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.editDialog.dismiss();
        activity.receivers.remove(activity.selectedCard);
        activity.adapter.removeItem(activity.selectedCard.getJob());
        activity.updateView();
    }
}
