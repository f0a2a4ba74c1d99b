/*
 * Button callback that closes SysMessageActivity's dialog, sets applyState to 1, and passes the
 * selected message's msgId with that state to TaskDispatcher.handleApply.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

/**
 * 功能描述: 关闭对话框，以状态 1 提交<br>
 */
class SendAsTypeOneListener implements DialogInterface.OnClickListener {

    final SysMessageActivity activity;

    SendAsTypeOneListener(SysMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
        // selectedMessage must already be set, as SysMessageItemClickListener does on item click;
        // otherwise reading msgId fails.
        activity.applyState = 1;
        TaskDispatcher.handleApply(activity, activity.selectedMessage.msgId,
                activity.applyState);
    }
}
