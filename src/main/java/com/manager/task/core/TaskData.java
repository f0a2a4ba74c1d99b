/*
 * Carries a payload, a result and an int return code for a task, plus the config it was built
 * with; the accessors store and return values without checks.
 */
package com.manager.task.core;

import java.io.Serializable;

public class TaskData implements Serializable {

    /**
     * payload
     */
    private Object payload;

    /**
     * result
     */
    private Object result;


    /**
     * return code
     */
    private int returnCode = -90000;

    private TaskConfig config = null;

    public TaskData(TaskConfig taskConfig) {
        this.config = taskConfig;
    }

    /**
     * Delegates with null, so config stays null.
     */
    public TaskData() {
        this(null);
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * Returns -90000 until setReturnCode is called.
     */
    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
