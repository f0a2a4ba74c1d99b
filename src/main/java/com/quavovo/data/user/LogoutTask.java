package com.quavovo.data.user;

import com.quavovo.util.ContactsManager;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class LogoutTask extends BaseTask {
    public LogoutTask() {
    }

    @Override
    protected int getParamValue() {
        return 1;
    }

    @Override
    protected int getDefaultId() {
        return 0x51b;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        // Always reports 0. Only an exception from syncContacts keeps this step from being
        // reached.
        ContactsManager.syncContacts();
        this.taskData.setReturnCode(0);
        return this.taskData;
    }
}
