/*
 * Confirm callback that closes editDialog, drops selectedCard from ToMessageActivity.receivers,
 * removes the matching adapter row by its getJob() value, then calls updateView; selectedCard is
 * set by MessageItemLongClickListener.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 功能描述: 删除短信号码<br>
 */
class MessageDeleteListener implements DialogInterface.OnClickListener {

    final ToMessageActivity activity;

    MessageDeleteListener(ToMessageActivity activity) {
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
