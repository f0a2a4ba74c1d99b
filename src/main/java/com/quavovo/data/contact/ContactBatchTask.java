package com.quavovo.data.contact;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ResultList;
import com.quavovo.request.account.UploadCardsTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.List;

public class ContactBatchTask extends BaseTask {
    private List<CardDetail> contacts;

    private String groupName;

    public ContactBatchTask(List<CardDetail> contacts, String groupName) {
        this.contacts = contacts;
        this.groupName = groupName;
    }

    @Override
    protected int getParamValue() {
        // The parameter value comes from hashCode, so it changes if the contacts list is changed
        // after construction.
        return hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 0x425;
    }

    @Override
    public int hashCode() {
        int i = (31 + ((this.groupName == null) ? 0 : this.groupName
                .hashCode())) * 31;
        int j = 0;
        if (this.contacts != null) {
            // A list hash depends on element order, so the same cards in another order give a
            // different value.
            j = this.contacts.hashCode();
        }
        return i + j;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ContactBatchTask other = (ContactBatchTask) obj;
        if (this.groupName == null) {
            if (other.groupName != null) {
                return false;
            }
        } else if (!this.groupName.equals(other.groupName)) {
            return false;
        }
        if (this.contacts == null) {
            if (other.contacts != null) {
                return false;
            }
        } else if (!this.contacts.equals(other.contacts)) {
            return false;
        }
        return true;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        UploadCardsTask task = new UploadCardsTask(this.contacts,
                this.groupName);
        int status = task.execute();
        // Starts at 0 so that a -80000 result where every item succeeds reports success overall.
        this.taskData.setReturnCode(0);
        ResultList resultList = task.getResult();
        // On -80000 the outcome comes from the per-item codes in the result list instead of status.
        if (status == -80000) {
            // per-item results: report the first failing code, save the rest
            for (int index = 0; ; ++index) {
                String jobKey;
                // Items are checked in list order: those before the first nonzero code are saved,
                // while the failing one and all after it are not. An empty list leaves 0.
                if (index >= this.contacts.size()) {
                    break;
                }
                // The job string is both the lookup key for the result code and the key saved
                // against the group name.
                jobKey = contacts.get(index).getJob();

                int code = resultList.getCodeByName(jobKey);
                if (resultList.getCodeByName(jobKey) != 0) {
                    taskData.setReturnCode(code);
                    break;
                }
                DataHelper.saveKeyValue(jobKey, this.groupName);
            }
        } else {
            this.taskData.setReturnCode(status);
        }
        return this.taskData;
    }
}
