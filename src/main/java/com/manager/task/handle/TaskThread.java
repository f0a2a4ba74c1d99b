/*
 * Runs a handle's tasks in order on its own thread, passing the handle to buildData, and checks
 * for interruption before each task. Each result goes into handle.results before message 2 with
 * its index reaches the handler. The run ends with status 2 and message 3, with status 4 when
 * interrupted, or with status 3 when an exception escapes the loop.
 */
package com.manager.task.handle;

import android.os.Message;

import com.manager.task.core.TaskData;

class TaskThread extends Thread {
    final TaskHandle handle;

    TaskThread(TaskHandle handle) {
        this.handle = handle;
    }

    @Override
    public void run() {

        try {
            if (handle.mode == TaskMode.S_PORBAR_S) {
                handle.sendProgress(0,100);
            }
            for (int i = 0; i < handle.tasks.size() && !isInterrupted(); i++) {
                try {
                    // A throwing task gets a TaskData with return code -90000 instead, so arg2 is
                    // 3 only when buildData returns null.
                    handle.result = handle.tasks.get(i).buildData(handle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handle.result = new TaskData(handle.params);
                    handle.result.setReturnCode(-90000);
                }
                handle.results.put(i, handle.result);

                Message msg = new Message();
                // dispatch the result of task i
                msg.what = 2;
                msg.arg1 = i;
                if (handle.result != null) {
                    msg.arg2 = 2;
                } else {
                    msg.arg2 = 3;
                }
                handle.handler.sendMessage(msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            handle.finishMillis = System.currentTimeMillis();
            handle.updateStatus(3);
            return;
        }

        handle.finishMillis = System.currentTimeMillis();
        if (isInterrupted()) {
            handle.updateStatus(4);
            return;
        } else {
            handle.updateStatus(2);
        Message msg = new Message();
        // dismiss the progress dialog
        msg.what = 3;
        handle.handler.sendMessage(msg);
        }
    }
}
