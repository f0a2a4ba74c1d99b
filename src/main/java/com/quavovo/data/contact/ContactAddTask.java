package com.quavovo.data.contact;

import com.quavovo.data.DataHelper;
import com.quavovo.request.account.BindAccountTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ContactAddTask extends BaseTask {
    private String contactId;
    private String groupId;

    public ContactAddTask(String groupId, String contactId) {
        this.groupId = groupId;
        this.contactId = contactId;
    }

    @Override
    protected int getParamValue() {
        // The parameter value is this task's own hash, so tasks with the same group and contact
        // share it.
        return hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 0x40c;
    }

    /**
     * Combines groupId then contactId with multiplier 31, null counting as 0; both null gives 31 *
     * 31 = 961. Keep in step with equals.
     */
    @Override
    public int hashCode() {
        int i = (31 + ((this.groupId == null) ? 0 : this.groupId.hashCode())) * 31;
        int j = 0;
        if (this.contactId != null) {
            j = this.contactId.hashCode();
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
        ContactAddTask other = (ContactAddTask) obj;
        if (this.groupId == null) {
            if (other.groupId != null) {
                return false;
            }
        } else if (!this.groupId.equals(other.groupId)) {
            return false;
        }
        if (this.contactId == null) {
            if (other.contactId != null) {
                return false;
            }
        } else if (!this.contactId.equals(other.contactId)) {
            return false;
        }
        return true;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        int status = new BindAccountTask(this.groupId, this.contactId).execute();
        this.taskData.setReturnCode(status);
        // The group/contact pair is stored locally only when the bind call returns 0.
        if (status == 0) {
            DataHelper.saveKeyValue(this.groupId, this.contactId);
        }
        return this.taskData;
    }
}
