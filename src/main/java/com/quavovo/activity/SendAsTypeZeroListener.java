/*
 * Button callback that closes SysMessageActivity's dialog, sets applyState to 0, and passes the
 * selected message's msgId with that state to TaskDispatcher.handleApply.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

/**
 * 功能描述: 关闭对话框，以状态 0 提交<br>
 */
class SendAsTypeZeroListener implements DialogInterface.OnClickListener {

    final SysMessageActivity activity;

    SendAsTypeZeroListener(SysMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
        // This is the same flow as SendAsTypeOneListener except for the state value;
        // selectedMessage must have been set by an earlier item click.
        activity.applyState = 0;
        TaskDispatcher.handleApply(activity, activity.selectedMessage.msgId,
                activity.applyState);
    }
}
