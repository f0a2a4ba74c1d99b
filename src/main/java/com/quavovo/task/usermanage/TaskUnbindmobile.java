/*
 * Unbinds a mobile number as a task, handing the mobile and password to NetUnbindmobile in execute
 * and storing its result code and return value in the inherited taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetUnbindmobile;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskUnbindmobile extends Task {
    String mobile;
    String password;

    public TaskUnbindmobile(String mobile, String password) {
        super();
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public int getParamCheckValue() {
        // Delegates to the field hash, so equal mobile and password values give equal check
        // values.
        return hashCode();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With both fields null the result is 31*(31*1+0)+0 = 961. Otherwise the mobile is mixed
        // in before the password.
        result = prime * result + ((mobile == null) ? 0 : mobile.hashCode());
        result = prime * result + ((password == null) ? 0 : password.hashCode());
        return result;
    }

    @Override
    public int setTaskID() {
        return 1030;
    }

    @Override
    public TaskData execute(TaskHandle taskHandler) {
        NetUnbindmobile net = new NetUnbindmobile(mobile, password);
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
