/*
 * Looks up a key through ListQueryTask and returns the request's return code and its first result
 * item in taskData.
 */
package com.quavovo.l.lookup;

import com.quavovo.k.b.list.ListQueryTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class LookupByKeyTask extends BaseTask {
    private String key;

    public LookupByKeyTask(String key) {
        this.key = key;
    }

    @Override
    protected int getParamValue() {
        // The key must be non-null, or this call throws NullPointerException.
        return this.key.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1098;
    }

    @Override
    public TaskData buildData(TaskHandle handle) {
        ListQueryTask task = new ListQueryTask(this.key);
        int returnCode = task.execute();
        // The return code is set first, and the payload is tried even after a nonzero code; a
        // failure there is printed and swallowed.
        this.taskData.setReturnCode(returnCode);
        try {
            this.taskData.setPayload(task.getResult().getFirstData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.taskData;
    }
}
