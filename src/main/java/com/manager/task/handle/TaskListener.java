/*
 * Callbacks a TaskHandle uses to report results, build its progress dialog and decide whether a
 * -903 result is retried.
 */
package com.manager.task.handle;

import android.app.ProgressDialog;
import android.content.Context;

import com.manager.task.core.TaskData;
import com.manager.task.core.TaskRecord;

public interface TaskListener {

    public void onResult(int what, TaskRecord record);

    public void onError(int what, TaskData data);

    public ProgressDialog createDialog(Context c,int style);

    public int getBroadcasts();
}
