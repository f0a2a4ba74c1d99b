/*
 * Runs a full sync on the calling thread in this order: kind 5 and kind 6 folder changes, then
 * GroupSyncTask, then ContactSyncTask. Sticky FOLDER START and END events mark the beginning and
 * end. Sub-task return codes are ignored, and 0 is always reported.
 */
package com.quavovo.l.sync;

import com.quavovo.event.payload.Phase;
import com.quavovo.event.payload.Scope;
import com.quavovo.event.payload.ScopedPhaseEvent;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import de.greenrobot.event.EventBus;

public class FullSyncTask extends BaseTask {

    @Override
    public int getParamValue() {
        return 1;
    }

    @Override
    public int getDefaultId() {
        return 1305;
    }

    @Override
    public TaskData buildData(TaskHandle handle) {
        // A sticky post lets subscribers that register later still receive the most recent phase
        // event.
        EventBus.getDefault().postSticky(new ScopedPhaseEvent(Scope.FOLDER, Phase.START));
        new FolderSyncTask(5).buildData(handle);
        new FolderSyncTask(6).buildData(handle);
        new GroupSyncTask().buildData(handle);
        new ContactSyncTask().buildData(handle);
        EventBus.getDefault().postSticky(new ScopedPhaseEvent(Scope.FOLDER, Phase.END));
        this.taskData.setReturnCode(0);
        return this.taskData;
    }
}
