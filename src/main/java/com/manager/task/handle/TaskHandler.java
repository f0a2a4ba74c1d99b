/*
 * Runs on the Looper it was built on and turns TaskHandle's messages into main-thread work: 0
 * shows the dialog, 1 updates its percent, 2 dispatches one task's result, 3 dismisses it.
 */
package com.manager.task.handle;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TaskHandler extends Handler {
    final TaskHandle handle;

    WeakReference<TaskHandle> handleRef;

    public TaskHandler(TaskHandle handle, TaskHandle h) {
        this.handle = handle;
        this.handleRef = new WeakReference<TaskHandle>(h);
    }

    @Override
    public void handleMessage(Message msg) {
        TaskHandle h = handleRef.get();
        switch (msg.what) {
            // all tasks finished
            case 3:
                try {
                    handle.dismissDialog(h);
                } catch (Exception e) {
                    // ignore the exception.
                }
                break;
            // result of a single task
            case 2:
                // arg1 is the task index and arg2 the status 2 or 3 set by TaskThread.
                if (h != null) {
                    try {
                        h.dispatchResult(msg.arg1, msg.arg2);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

            // progress update
            case 1:
                // Both must be above 0, which also keeps updateProgress from dividing by a zero
                // total.
                if (msg.arg1 > 0 && msg.arg2 > 0)
                    handle.updateProgress(h, msg.arg1, msg.arg2);
                break;

            // start
            case 0:
                handle.showDialog(h);
                break;
        }
    }

}
