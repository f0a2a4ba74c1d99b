package com.quavovo.data.contact;

import com.quavovo.data.DataHelper;
import com.quavovo.model.RequestOptions;
import com.quavovo.request.account.SubmitAccountTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ContactPushTask extends BaseTask {
    private RequestOptions contact;

    public ContactPushTask(RequestOptions contact) {
        this.contact = contact;
    }

    @Override
    protected int getParamValue() {
        // Keyed on the RequestOptions hash, so contact must be non-null.
        return this.contact.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 0x423;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        SubmitAccountTask task = new SubmitAccountTask(
                this.contact);
        int status = task.execute();
        this.taskData.setReturnCode(status);
        // The payload read is tried even when status is nonzero; a failure is only logged.
        try {
            this.taskData.setPayload(task.getResult()
                    .getFirstData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The local folder is updated only after the submit call returns 0.
        if (status == 0) {
            DataHelper.updateFolder(this.contact);
        }
        return this.taskData;
    }
}
