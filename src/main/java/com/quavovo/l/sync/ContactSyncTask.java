/*
 * Syncs tag items (kind 106) that changed since the current user's stored stamp, via TagSyncTask.
 * Each returned LabeledValue is saved with saveTag, while an empty list deletes local kind 106
 * items instead. When at least one item is saved, the server timestamp becomes the kind 106 stamp.
 * A save that returns -1 ends the task at once, without recording a stamp or setting a return
 * code.
 */
package com.quavovo.l.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.ItemKey;
import com.quavovo.model.LabeledValue;
import com.quavovo.model.OperationResult;
import com.quavovo.navigation.SyncState;
import com.quavovo.k.b.sync.TagSyncTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.List;

public class ContactSyncTask extends BaseTask {

    @Override
    public int getParamValue() {
        return 1;
    }

    @Override
    public int getDefaultId() {
        return 1083;
    }

    @Override
    public TaskData buildData(TaskHandle handle) {
        // 标签
        ItemKey itemKey = new ItemKey();
        itemKey.setKind(106);
        // The start time is the stamp this task last saved for kind 106.
        itemKey.setStartTime(QuavovoApplication.getDatabase().getSyncStamp(DataHelper.getCurrentUserId(), 106));
        TagSyncTask task = new TagSyncTask(itemKey);
        int returnCode = task.execute();
        if (returnCode == 0) {
            SyncState opInfo = (SyncState) task.getResult().getFirstData();
            List<LabeledValue> labelValueList = opInfo.getItems();

            if (labelValueList.size() == 0) {
                // 如果没有数据需要更新,删除本地数据
                DataHelper.deleteItemsByType(106);
            }
            // size works as a flag, not a count: it is -1 until one tag is saved and 1 after that.
            int size = -1;
            for (int i = 0; i < labelValueList.size(); i++) {
                LabeledValue labelValue = labelValueList.get(i);
                long rowId = QuavovoApplication.getDatabase().saveTag(labelValue);
                if (rowId == -1) {
                    // This early return leaves taskData's return code as it was before the call.
                    return taskData;
                }
                size = 1;
            }
            // The stamp moves forward only when something was saved, so an empty list deletes
            // local items but keeps the old stamp.
            if (size != -1) {
                OperationResult operationResult = new OperationResult();
                operationResult.setCode(DataHelper.getCurrentUserId());
                operationResult.setCount(106);
                operationResult.setTimeMillis(opInfo.getTimestamp());
                QuavovoApplication.getDatabase().saveOperation(operationResult);

                // The kind 6 stamp is read under the user id; when it is 0, the same time is
                // also recorded for kind 6.
                long isEverSync = QuavovoApplication.getDatabase().getSyncStamp(DataHelper.getCurrentUserId(),
                        6);

                if (isEverSync == 0) {
                    // The same OperationResult is reused with only the count changed, so both
                    // records carry the same timestamp.
                    operationResult.setCount(6);
                    QuavovoApplication.getDatabase().saveOperation(operationResult);
                }
            }
        }
        this.taskData.setReturnCode(returnCode);
        return this.taskData;
    }

}
