/*
 * Broadcast receiver that reloads SysMessageActivity's messages for a fixed set of intent actions,
 * two of which are filtered by an integer type extra.
 */
package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.manager.task.constant.ParamKeys;

/**
 * 功能描述: 消息 更新消息列表<br>
 */
public class PushReceiver extends BroadcastReceiver {

    final SysMessageActivity activity;

    public PushReceiver(SysMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing type extra reads as 0.
        int pushType = intent.getIntExtra(ParamKeys.type, 0);
        // The pushservice_active action reloads only for type 4, and the mipian action only for
        // type 0; the phone.refresh and new_friend_contacts actions reload for any type.
        if ("com.android.quavovo.pushservice_active".equals(action) && 4 == pushType) {
            activity.loadMessages();
        } else if (("com.quavovo.mipian".equals(action) && (pushType == 0))
                || "com.quavovo.mipian.phone.refresh".equals(action)
                || "new_friend_contacts".equals(action)) {
            activity.loadMessages();
        }
    }
}
