/*
 * Sends a password for the given id as a task via NetSendpass, storing the call's result code and
 * return value in the inherited taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetSendpass;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskSendpass extends Task {
    private String sAid = "";

    public TaskSendpass(String sAid) {
        this.sAid = sAid;
    }

    @Override
    public int getParamCheckValue() {
        // Only the id feeds the check value, and a null id throws NullPointerException.
        return sAid.hashCode();
    }

    @Override
    public int setTaskID() {
        return 1054;
    }

    @Override
    public TaskData execute(TaskHandle taskHandler) {
        NetSendpass net = new NetSendpass(sAid);
        int error = net.excute();
        taskData.setResultCode(error);
        try {
            // On failure the exception is printed and ignored, so taskData keeps the result code
            // but gets no data.
            taskData.setData(net.getEmResult().getReturnValueObj());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskData;
    }
}
