/*
 * Abstract base for work units, each run through execute with a TaskHandle. The constructor asks
 * the subclass for its id, and progress updates are forwarded to the stored taskHandle.
 */
package com.quavovo.task;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.DataProvider;
import com.quavovo.taskhandle.TaskHandle;
import com.quavovo.util.LogUtil;

/**
 * 各个task的抽象类，定义了共有的方法
 */
public abstract class Task implements IUpdate{
    private int taskID;// Task的ID

    protected DataProvider provider = null;
    protected TaskData taskData = null;
    protected int checkValue = 0;
    protected int providerType = 0;
    
    protected TaskHandle taskHandle;

    public Task() {
        // Calls the subclass method twice while this constructor runs, before subclass fields are
        // initialized; a non-positive value leaves taskID at 0.
        if (setTaskID() > 0)
            taskID = setTaskID();
        else
            LogUtil.e("Task必须设置TaskID");

        taskData = new TaskData();
    }

    public int getCheckValue() {
        // A zero value only logs, leaving checkValue at its previous value, which starts at 0.
        if (getParamCheckValue() != 0) {
            checkValue = getParamCheckValue();
            LogUtil.e(checkValue + "");
        } else {
            LogUtil.e("Task必须设置参数校验值");
        }
        return checkValue;
    }

    public int getTaskID() {
        return taskID;
    }

    public abstract TaskData execute(TaskHandle taskHandle);

    /**
     * 设置任务ID
     * @return
     */
    protected abstract int setTaskID();

    /**
     * 获得参数校验值
     * @return
     */
    protected abstract int getParamCheckValue();

	@Override
	public void updateProgressBar(int iCurrent, int iTotal) {
		// Nothing in this class assigns taskHandle, so it must be set before progress is reported.
		taskHandle.updateProgressBar(iCurrent, iTotal);
	}
}
