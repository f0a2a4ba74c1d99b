/*
 * Syncs kind 105 items that changed since the current user's stored stamp via CardSyncTask, saving
 * each returned RequestOptions with saveGroup. An empty list deletes local kind 105 items instead.
 * Once every save succeeds, the server timestamp becomes the kind 105 stamp, and the kind 5 stamp
 * too when that is still 0. FolderSyncTask(5) does nothing until the kind 5 stamp is nonzero.
 */
package com.quavovo.l.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.ItemKey;
import com.quavovo.model.OperationResult;
import com.quavovo.model.RequestOptions;
import com.quavovo.navigation.SyncState;
import com.quavovo.k.b.sync.CardSyncTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.List;

public class GroupSyncTask extends BaseTask {

    @Override
    public int getParamValue() {
        return 1;
    }

    @Override
    public int getDefaultId() {
        return 1082;
    }

    @Override
    public TaskData buildData(TaskHandle handle) {
        String userId = DataHelper.getCurrentUserId();
        ItemKey itemKey = new ItemKey();
        itemKey.setKind(105);
        itemKey.setStartTime(QuavovoApplication.getDatabase().getSyncStamp(userId, 105));
        CardSyncTask task = new CardSyncTask(itemKey);
        int returnCode = task.execute();
        if (returnCode == 0) {
            SyncState result = (SyncState) task.getResult().getFirstData();
            List<RequestOptions> groupList = result.getItems();

            if (groupList.size() == 0) {
                // 如果没有数据需要更新,删除本地数据
                DataHelper.deleteItemsByType(105);
            }
            // rowId stays -1 only for an empty list, because any -1 from saveGroup returns early;
            // the stamp is therefore recorded exactly when at least one group was saved.
            long rowId = -1;
            for (int i = 0; i < groupList.size(); i++) {
                RequestOptions group = groupList.get(i);
                rowId = QuavovoApplication.getDatabase().saveGroup(group);
                if (rowId == -1) {
                    // This early return keeps the old taskData and sets no new return code.
                    return taskData;
                }
            }
            if (rowId != -1) {
                OperationResult operationResult = new OperationResult();
                operationResult.setCode(userId);
                operationResult.setCount(105);
                operationResult.setTimeMillis(result.getTimestamp());
                QuavovoApplication.getDatabase().saveOperation(operationResult);

                long isEverSync = QuavovoApplication.getDatabase().getSyncStamp(userId, 5);

                if (isEverSync == 0) {
                    operationResult.setCount(5);
                    QuavovoApplication.getDatabase().saveOperation(operationResult);
                }
            }
        }
        // A fresh TaskData replaces the inherited one, dropping any payload or other values set on
        // it before.
        taskData = new TaskData();
        taskData.setReturnCode(returnCode);
        return taskData;
    }
}
