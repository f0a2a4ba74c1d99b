/*
 * Callback that delivers a task's result data to the UI, keyed by task id.
 */
package com.quavovo.task;

import com.quavovo.entity.TaskData;

/**
 * 设置UI数据方法的接口
 * 
 */
public interface ISetData {
    public void setData(int iTaskID,TaskData taskData);
}
