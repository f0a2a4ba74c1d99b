package com.quavovo.data.contact;

import com.quavovo.data.DataHelper;
import com.quavovo.model.RequestOptions;
import com.quavovo.request.account.LoginTokenTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ContactLoadTask extends BaseTask {
    private String contactName = null;
    private String contactId;

    public ContactLoadTask(String contactId) {
        this.contactId = contactId;
    }

    @Override
    protected int getParamValue() {
        // contactId must be non-null; it is dereferenced here.
        return contactId.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 0x413;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        LoginTokenTask task = new LoginTokenTask(contactId);
        int status = task.execute();
        taskData.setReturnCode(status);
        // The name is read whatever the return code, but it is saved only on 0.
        contactName = ((String) task.getResult().getFirstData());
        if (status == 0) {
            // On success the fetched name is saved as a folder, with the contact id stored as its
            // url.
            RequestOptions folder = new RequestOptions();
            folder.setName(contactName);
            folder.setUrl(contactId);
            DataHelper.saveFolder(folder);
        }
        return taskData;
    }
}
