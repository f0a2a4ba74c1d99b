package com.manager.task.core;

import com.melmerix.util.Logger;
import com.manager.task.handle.TaskHandle;
import com.manager.task.stub.StubTask;

/**
 * Base for tasks; as a TaskEventListener it relays progress to its handler.
 */
public abstract class BaseTask implements TaskEventListener {

    protected StubTask request = null;

    protected TaskHandle handler;

    protected TaskData taskData = null;

    protected int paramValue = 0;

    protected int state = 0;

    private int taskId;

    public BaseTask(TaskConfig config) {
        // getDefaultId() runs from the constructor, before subclass field initializers, so it
        // should return a constant. If it is not positive, only an error is logged and taskId
        // stays 0.
        if (getDefaultId() > 0) {
            taskId = getDefaultId();
        } else {
            Logger.error("Task必须设置TaskID");
        }
        taskData = new TaskData(config);
    }

    public BaseTask() {
        this(null);
    }

    protected abstract int getParamValue();

    public int checkParam() {
        // getParamValue() is called twice and should return the same value both times. Zero only
        // logs an error and leaves paramValue unchanged.
        if (getParamValue() != 0) {
            paramValue = getParamValue();
            Logger.error(paramValue + "");
        } else {
            Logger.error("Task必须设置参数校验值");
        }
        return paramValue;
    }

    /**
     * buildData and execute are one operation under two names: a subclass writes one of them, and
     * a call under either name runs it.
     */
    public TaskData buildData(TaskHandle handle) {
        return execute(handle);
    }

    public TaskData execute(TaskHandle handle) {
        return buildData(handle);
    }

    protected abstract int getDefaultId();

    public int getTaskId() {
        return taskId;
    }

    /**
     * Forwards progress to the handler, if one is set.
     *
     * @param flag flag
     * @param progress progress
     */
    @Override
    public void onUpdate(int flag, int progress) {
        if (handler != null) {
            handler.sendProgress(flag, progress);
        }
    }


}
