/*
 * Unbinds a mail address as a task. The mail and password from the constructor go to NetUnbindmail
 * in execute, and the result code and return value are stored in the inherited taskData.
 */
package com.quavovo.task.usermanage;

import com.quavovo.entity.TaskData;
import com.quavovo.provider.net.usermanage.NetUnbindmail;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

public class TaskUnbindmail extends Task {
    String mail;
    String password;

    public TaskUnbindmail(String mail, String password) {
        super();
        this.mail = mail;
        this.password = password;
    }

    @Override
    public int getParamCheckValue() {
        // Uses the field hash below, so tasks with the same mail and password produce the same
        // check value.
        return hashCode();
    }

    @Override
    public int setTaskID() {
        return 1031;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The mail is mixed in before the password with the 31 multiplier, and a null field counts
        // as 0.
        result = prime * result + ((mail == null) ? 0 : mail.hashCode());
        result = prime * result + ((password == null) ? 0 : password.hashCode());
        return result;
    }

    @Override
    public TaskData execute(TaskHandle taskHandler) {
        NetUnbindmail net = new NetUnbindmail(mail, password);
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
