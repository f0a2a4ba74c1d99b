/*
 * Handler that reloads SysMessageActivity's messages through loadMessages for every message it
 * receives, whatever its what value.
 */
package com.quavovo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 功能描述: 消息 加载消息<br>
 */
class MessageHandler extends Handler {

    final SysMessageActivity activity;

    MessageHandler(SysMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadMessages();
    }
}
