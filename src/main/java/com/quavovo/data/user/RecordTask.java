package com.quavovo.data.user;

import com.quavovo.k.b.user.ServerTimeTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class RecordTask extends BaseTask {
    private String text = "";

    private int type;

    public RecordTask(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int hashCode() {
        int i;

        int j;

        if (this.text == null) {
            i = 0;
        } else {
            i = this.text.hashCode();
        }

        j = i + 31;

        // type is added last. Null text with type 3 gives (0 + 31) * 31 + 3 = 964.
        return j * 31 + this.type;
    }

    protected int getParamValue() {
        return hashCode();
    }

    protected int getDefaultId() {
        return 2001;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        ServerTimeTask task = new ServerTimeTask(type, text);
        int status = task.execute();
        // Only the return code is recorded; no payload is set.
        this.taskData.setReturnCode(status);
        return this.taskData;
    }
}
