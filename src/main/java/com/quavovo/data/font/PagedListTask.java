package com.quavovo.data.font;

import com.quavovo.font.cache.FontListTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class PagedListTask extends BaseTask {
    private int limit;
    private int offset;

    public PagedListTask(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    protected int getParamValue() {
        // The parameter value is always 0, so offset and limit do not tell instances apart.
        return 0;
    }

    protected int getDefaultId() {
        return 0x5e0;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        FontListTask fontListTask = new FontListTask(this.offset,
                this.limit);
        int status = fontListTask.execute();
        this.taskData.setReturnCode(status);
        // The payload is set only on return code 0; otherwise none is set here.
        if (status == 0) {
            try {
                this.taskData.setPayload(fontListTask.getResult()
                        .getFirstData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.taskData;
    }
}
