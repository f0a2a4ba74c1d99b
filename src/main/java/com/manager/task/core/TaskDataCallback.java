/*
 * Declares one method that takes an int type and a TaskData.
 */
package com.manager.task.core;

public interface TaskDataCallback {

    public void setData(int type, TaskData taskData);
}
