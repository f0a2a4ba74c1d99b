/*
 * Background task that waits one second and then posts an empty message with what 0 to
 * SysMessageActivity's handler.
 */
package com.quavovo.activity;

/**
 * 功能描述: 延迟1秒后通知处理消息<br>
 */
class DelayedMessageRunnable implements Runnable {

    final SysMessageActivity activity;

    DelayedMessageRunnable(SysMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            activity.handler.sendEmptyMessage(0);
        } catch (InterruptedException e) {
            // An interrupt during the wait skips the send, so nothing is posted.
            e.printStackTrace();
        }
    }
}
