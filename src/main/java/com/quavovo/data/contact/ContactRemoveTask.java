package com.quavovo.data.contact;

import com.quavovo.data.DataHelper;
import com.quavovo.request.account.SetKeyTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ContactRemoveTask extends BaseTask {
    private String contactId;

    public ContactRemoveTask(String contactId) {
        this.contactId = contactId;
    }

    @Override
    protected int getParamValue() {
        // contactId must be non-null, or this throws NullPointerException.
        return contactId.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 0x422;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        SetKeyTask task = new SetKeyTask(this.contactId);
        int status = task.execute();
        this.taskData.setReturnCode(status);
        try {
            // The payload is tried for any return code; an exception is only logged and leaves it
            // unset.
            this.taskData.setPayload(task.getResult().getFirstData());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (status == 0) {
            DataHelper.getFolderId(this.contactId);
        }
        return this.taskData;
    }
}
