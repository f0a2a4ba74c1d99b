/*
 * Requests a password auth code as a task, sending the id and auth mode to NetSendPassAuthCode and
 * putting its result code and return value into the inherited taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetSendPassAuthCode;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskSendPassAuthCode extends Task {

    private String sAid = "";
    private int iAuthMode = 1;

    public TaskSendPassAuthCode(String aid, int authMode) {
        super();
        sAid = aid;
        iAuthMode = authMode;
    }

    @Override
    public int getParamCheckValue() {
        return sAid.hashCode();
    }

    @Override
    public int setTaskID() {
        return 1131;
    }

    @Override
    public TaskData execute(TaskHandle taskHandler) {
        NetSendPassAuthCode net = new NetSendPassAuthCode(sAid, iAuthMode);
        int error = net.excute();
        taskData.setResultCode(error);
        // Unlike the other tasks here, an exception while reading the result propagates out of
        // execute after the result code has been set.
        taskData.setData(net.getEmResult().getReturnValueObj());
        return taskData;
    }
}
