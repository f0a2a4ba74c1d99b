/*
 * Sends an ItemKey through the request-layer FolderSyncTask from com.quavovo.k.b.sync, not the
 * local task of the same name. It returns that request's return code and first result item.
 */
package com.quavovo.l.sync;

import com.quavovo.model.ItemKey;
import com.quavovo.k.b.sync.FolderSyncTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class InfoSyncTask extends BaseTask {

    private ItemKey info = null;

    public InfoSyncTask(ItemKey info) {

        this.info = info;
    }

    @Override
    protected int getParamValue() {
        // info must be non-null; the value follows ItemKey.hashCode.
        return this.info.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1095;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public TaskData buildData(TaskHandle handle) {
        FolderSyncTask task = new FolderSyncTask(this.info);
        int returnCode = task.execute();
        // The return code is set first, so it survives if reading the payload throws.
        this.taskData.setReturnCode(returnCode);
        try {
            this.taskData.setPayload(task.getResult().getFirstData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.taskData;
    }
}
