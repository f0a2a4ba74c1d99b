/*
 * Fetches changes of one kind, the type given to the constructor, since its stored sync stamp
 * through CardChangeTask, and applies them with BatchUpdateTask. Nothing is requested while the
 * stamp is 0. buildData does not set a return code on taskData and does not move the stamp
 * forward.
 */
package com.quavovo.l.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.EntryGroup;
import com.quavovo.model.ItemKey;
import com.quavovo.k.b.sync.CardChangeTask;
import com.quavovo.request.item.BatchUpdateTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class FolderSyncTask extends BaseTask {

    int type;

    public FolderSyncTask(int type) {
        this.type = type;
    }

    @Override
    public int getParamValue() {
        return this.type;
    }

    @Override
    public int getDefaultId() {
        return 1086;
    }

    @Override
    public TaskData buildData(TaskHandle handle) {
        ItemKey itemKey = new ItemKey();
        itemKey.setKind(this.type);
        long syncStamp = QuavovoApplication.getDatabase().getSyncStamp(DataHelper.getCurrentUserId(), this.type);
        // 从未同步过时不做增量更新
        if (syncStamp == 0) {
            return this.taskData;
        }
        itemKey.setStartTime(syncStamp);
        CardChangeTask task = new CardChangeTask(itemKey);
        int returnCode = task.execute();
        if (returnCode == 0) {
            EntryGroup list = (EntryGroup) task.getResult().getFirstData();
            BatchUpdateTask updateTask = new BatchUpdateTask(this.type, list);
            // BatchUpdateTask receives the change group in its constructor, so saveResult is
            // passed null.
            updateTask.saveResult(null);
        }
        return this.taskData;
    }
}
