/*
 * Holds one unit of work: a list of BaseTask objects, their shared TaskConfig and record, and each
 * task's result. The constructor picks the runner, a TaskThread with a progress dialog or a
 * TaskAsyncTask, and where results go. start or startFrom puts the handle in TaskManager and sets
 * status 0, which runs the manager's scheduler; the scheduler calls execute to start the runner.
 * The runner reports each task to dispatchResult on the main thread, and its final updateStatus
 * sends broadcasts and frees the slot.
 */
package com.manager.task.handle;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.melmerix.util.Logger;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskConfig;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;
import com.manager.task.core.TaskRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class TaskHandle {
    private Context context = null;
    TaskConfig params = null;
    TaskRecord callback = null;
    TaskData result;
    // each task's own result, by its index in tasks; the runners fill it before they hand the index on
    final Map<Integer, TaskData> results = Collections.synchronizedMap(new HashMap<Integer, TaskData>());
    private int errorCode = 0;
    // index of the TaskManager queue this handle is put in
    private int progress = 0;
    // -1 new, 0 idle, 1 working, 2 finished, 3 failed, 4 canceled
    private int status = 0;
    /**
     * A value of 1 turns on TaskManager's duplicate checks keyed on getElapsed and getTotal.
     */
    private int retryLimit = 2;
    protected ArrayList<BroadCastIntent> broadcastIntents = null;
    /**
     * Handler() binds to the Looper of the thread that builds this TaskHandle, so messages sent
     * from TaskThread run there; a thread without a Looper makes Handler() throw.
     */
    Handler handler = new TaskHandler(this, this);
    private long startMillis = 0;
    long finishMillis = 0;
    private long elapsed;
    private long total;
    ArrayList<BaseTask> tasks = new ArrayList<BaseTask>();
    private int dialogStyle = ProgressDialog.STYLE_HORIZONTAL;
    private TaskDataCallback owner;
    TaskListener listener;
    private TaskAsyncTask asyncTask = null;
    TaskMode mode;
    public ProgressDialog progressDialog = null;

    /**
     * 1 sends results to owner.setData, 2 to listener.onError; other values drop them.
     */
    private int targetKind;
    private int phase;

    private boolean useThread = false;
    private Thread workThread = null;

    public TaskHandle(Context context) {
        this(null, context, null, TaskMode.S_NOMAL);
    }

    public TaskHandle(TaskDataCallback owner, Context context, TaskConfig params, TaskMode mode) {
        this(owner, context, params, null, mode);
    }

    public TaskHandle(TaskDataCallback owner, Context context, TaskConfig params, TaskRecord callback) {
        this(owner, context, params, callback, TaskMode.S_NOMAL);
    }

    public TaskHandle(TaskDataCallback owner, Context context, TaskConfig params) {
        this(owner, context, params, null, TaskMode.S_NOMAL);
    }

    private TaskHandle(TaskDataCallback owner, Context context, TaskConfig params, TaskRecord callback, TaskMode mode) {
        this.owner = owner;
        this.mode = mode;
        this.callback = callback;
        this.context = context;
        this.params = params;
        // Stays -1 until start or startFrom; TaskManager.canRun starts only handles at 0.
        this.status = -1;
        if (owner == null)
            targetKind = 3;
        else
            targetKind = 1;

        this.phase = 0;

        // phase was just set to 0, so retryLimit starts at 1 and duplicate checks are on unless
        // setRetryLimit changes it.
        if (this.phase == 0) {
            this.retryLimit = 1;
        } else {
            this.retryLimit = 2;
        }

        switch (mode) {
            case S_NOMAL:
                this.useThread = false;
                break;
            case S_PORBAR_H:
                this.useThread = true;
                dialogStyle = ProgressDialog.STYLE_HORIZONTAL;
                break;
            case S_PORBAR_S:
                this.useThread = true;
                dialogStyle = ProgressDialog.STYLE_SPINNER;
                break;

            default:
                break;
        }

        if (useThread) {
            workThread = new TaskThread(this);
        } else {
            asyncTask = new TaskAsyncTask(this);
        }
    }

    /**
     * Builds the dialog once through the listener, using the owner's activity, the owner as
     * Context, or null, then shows it; without a listener nothing is built, and errors from
     * building or showing are dropped.
     */
    public void showDialog(TaskHandle handle) {
        if (handle != null) {
            TaskListener listener = handle.listener;
            if (listener != null && progressDialog == null) {
                try {
                    if (this.owner instanceof Fragment) {
                        Fragment f = ((Fragment) this.owner);
                        progressDialog = listener.createDialog(f.getActivity(), this.dialogStyle);
                    } else if (this.owner instanceof Context) {
                        progressDialog = listener.createDialog(((Context) this.owner), this.dialogStyle);
                    } else {
                        progressDialog = listener.createDialog(null, this.dialogStyle);
                    }
                } catch (Exception e) {
                }
            }
            try {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            } catch (Exception e) {
                // ignore the exception.
            }
        }
    }

    // dialog dismiss and set the null.
    final void dismissDialog(TaskHandle handle) {
        if (handle != null) {
            progressDialog = handle.progressDialog;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    final void updateProgress(TaskHandle handle, int curr, int total) {
        if (handle != null) {
            progressDialog = handle.progressDialog;
        }
        // Scales curr to a percent of total with integer math: curr 3 of total 12 gives 300 / 12 =
        // 25; multiplying first keeps fractions from rounding to 0. TaskHandler calls this only
        // with both above 0.
        if (progressDialog != null) {
            int count = 100;
            curr = curr * count;
            curr = curr / total;
            progressDialog.setProgress(curr);
        }
    }

    /**
     * The last added task's id and checkParam() become elapsed and total, the pair TaskManager
     * compares to find the same work twice; always returns 0.
     */
    public int addTask(BaseTask task) {
        this.tasks.add(task);
        this.elapsed = task.getTaskId();
        this.total = task.checkParam();
        return 0;
    }

    public long getElapsed() {
        return elapsed;
    }

    public long getTotal() {
        return total;
    }

    // Interface Error getter method
    public int getErrorCode() {
        return errorCode;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    // Updated task execution status
    public void updateStatus(int status) {
        // Runs for every status change, including 0 and 1: each call sends broadcasts and goes
        // through TaskManager.remove2, which runs the scheduler, so setting a status can start
        // other handles.
        this.status = status;
        // finished, failed or canceled
        if ((3 == status || 2 == status || 4 == status)) {
            this.finishMillis = System.currentTimeMillis();
        }

        broadcastStatus(status);
        TaskManager.getInstance().remove2(this);
    }

    // ask for status
    public int getStatus() {
        return status;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public void addBroadcast(BroadCastIntent intent) {
        if (broadcastIntents == null) {
            broadcastIntents = new ArrayList<BroadCastIntent>();
        }
        broadcastIntents.add(intent);
    }

    private ArrayList<BroadCastIntent> getBroadcasts() {
        return broadcastIntents;
    }

    /**
     * resultStatus is not read. The constructor sets targetKind only to 1 or 3. Each task gets its
     * own result from results, even when the runner has gone on to the next task.
     */
    public void dispatchResult(int taskIndex, int resultStatus) {
        BaseTask task = this.tasks.get(taskIndex);
        switch (targetKind) {
            case 1:
                if (owner != null)
                    owner.setData(task.getTaskId(), results.get(taskIndex));
                break;

            case 2:
                if (listener != null) {
                    listener.onError(task.getTaskId(), results.get(taskIndex));
                }
                break;

            default:
                break;
        }
    }

    // send broadcasts.
    private void broadcastStatus(int status) {
        // An intent is sent only when its getStatuses() list contains this status, with the status
        // added as an extra; without a context nothing is sent, and a failing send does not stop
        // the others.
        ArrayList<BroadCastIntent> intents = getBroadcasts();
        if (intents != null) {
            for (BroadCastIntent intent : intents) {
                if (intent.getStatuses() == null || !intent.getStatuses().contains(status)) {
                    continue;
                }
                try {
                    intent.putExtra(ParamKeys.status, status);
                    if (context != null) {
                        context.sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses queue 0, the one scheduled first. The handle is enqueued with status -1, then
     * updateStatus(0) triggers scheduleNext, which may start it at once; if enqueue refuses it as
     * a duplicate, status is still set to 0.
     */
    public void start() {
        Logger.debug("TASK", "startTask()");
        setProgress(0);
        TaskManager.getInstance().enqueue(this);
        updateStatus(0);
    }

    /**
     * Same as start, but progress picks one of TaskManager's queues; a value outside 0 to 9 makes
     * the queue lookup throw IndexOutOfBoundsException.
     */
    public void startFrom(int progress) {
        Logger.debug("TASK", "startTask()");
        setProgress(progress);
        TaskManager.getInstance().enqueue(this);
        updateStatus(0);
    }

    /**
     * Called by TaskManager with its thread pool. Thread mode starts only from status 0: message 0
     * shows the dialog on the handler's thread, then status becomes 1 and the thread starts.
     */
    public void execute(ExecutorService exec) {
        if (useThread) {
            if (getStatus() == 0) {
                // show the progress dialog
                handler.sendEmptyMessage(0);
                startMillis = System.currentTimeMillis();
                updateStatus(1);
                workThread.start();
            }
        } else {
            try {
                // executeOnExecutor exists only from API level 11. An AsyncTask can run only once,
                // so a second call throws and is just logged, leaving the status unchanged.
                if (Build.VERSION.SDK_INT <= 10) {
                    asyncTask.execute(0);
                } else {
                    asyncTask.executeOnExecutor(exec, 0);
                }
                startMillis = System.currentTimeMillis();
                updateStatus(1);
            } catch (Exception e) {
                Logger.debug("TaskHandle.action() start AsyncTask Error ");
            }
        }
    }

    public void cancel() {
        // A canceled AsyncTask skips onPostExecute, so status 4 is set only here; cancel(true)
        // also interrupts the background thread.
        if (!useThread) {
            // Only a running handle holds a slot; a waiting one is left to its queue.
            if (asyncTask.cancel(true) && status == 1) {
                updateStatus(4);
            }
        } else {
            // TaskThread checks its interrupt flag between tasks, so the task in progress finishes
            // before status 4.
            workThread.interrupt();
        }
    }

    public void sendProgress(int percent, int count) {
        Logger.debug("TaskHandle curr:" + percent + ";  total:" + count);
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = percent;
        msg.arg2 = count;
        handler.sendMessage(msg);
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }
}
