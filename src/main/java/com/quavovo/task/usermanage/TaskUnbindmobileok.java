/*
 * Confirms a mobile unbind as a task by sending the auth code to NetUnbindmobileok and placing its
 * result code and return value into the inherited taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetUnbindmobileok;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskUnbindmobileok extends Task {

    private String sAuthcode = "";

    public TaskUnbindmobileok(String authcode) {
        super();
        sAuthcode = authcode;
    }

    @Override
    public int getParamCheckValue() {
        // The auth code alone sets the check value, and a null code throws NullPointerException
        // here.
        return sAuthcode.hashCode();
    }

    @Override
    public int setTaskID() {
        return 1104;
    }

    @Override
    public TaskData execute(TaskHandle taskHandler) {
        NetUnbindmobileok net = new NetUnbindmobileok(sAuthcode);
        int error = net.excute();
        taskData.setResultCode(error);

        try {
            taskData.setData(net.getEmResult().getReturnValueObj());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskData;
    }

}
