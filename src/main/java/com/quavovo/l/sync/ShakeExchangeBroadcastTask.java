/*
 * Runs the sync of ShakeExchangeTask, then sends one more com.quavovo.shake.exchange broadcast
 * with extra type 7. The parent's result is returned unchanged.
 */
package com.quavovo.l.sync;

import android.content.Intent;

import com.quavovo.app.QuavovoApplication;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ShakeExchangeBroadcastTask extends ShakeExchangeTask {
    @Override
    public TaskData buildData(TaskHandle handle) {
        TaskData data = super.buildData(handle);
        Intent intent = new Intent("com.quavovo.shake.exchange");
        intent.putExtra("type", 7);
        QuavovoApplication.getInstance().sendBroadcast(intent);
        return data;
    }
}
