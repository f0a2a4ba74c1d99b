package com.quavovo.data.user;

import com.quavovo.k.b.user.AccountRequestTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class TagTask extends BaseTask {
    String first;

    String second;

    /**
     * login is kept in first and pw in second.
     */
    public TagTask(String login, String pw) {
        this.first = login;
        this.second = pw;
    }

    @Override
    protected int getParamValue() {
        return hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 0x41d;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        // Only the return code is recorded; no payload is set.
        int status = new AccountRequestTask(first, second).execute();
        taskData.setReturnCode(status);
        return taskData;
    }
    
    /**
     * Folds second first, then first: (31 + h(second)) * 31 + h(first), with null as 0. Both null
     * gives 961. This also serves as the parameter value.
     */
    public int hashCode() {
        int i;
        int j;
        if (second == null)
            i = 0;
        else
            i = second.hashCode();
        j = i + 31;
        if (first != null)
            return j * 31 + first.hashCode();
        else
            return j * 31;
    }
    
    public boolean equals(Object obj)
    {
        boolean flag = true;
        if (this != obj)
        {
            if (obj == null)
            {
                flag = false;
            } else
            if (getClass() != obj.getClass())
                flag = false;
            else
            {
                TagTask other = (TagTask)obj;
                // second is compared first and returns at once on a mismatch; a mismatch in first
                // instead clears flag.
                if (second == null) {
                    if (other.second != null)
                        return false;
                } else
                if (!second.equals(other.second))
                    return false;
                if (first == null) {
                    if (other.first != null)
                        flag = false;
                } else
                if (!first.equals(other.first))
                    flag = false;
            }
        }
        return flag;
    }
}
