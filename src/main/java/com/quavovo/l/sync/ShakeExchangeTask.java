/*
 * Syncs cards gained by shake exchange. It first applies kind 3 folder changes, then fetches kind
 * 103 exchange records since the user's stamp with ExchangeCardSyncTask. Each record is compared
 * with local data to give its card id a flag, and flagged ids go out in batches through
 * CardInfoBatchTask. Returned FileTasks are saved inside a transaction, their URLs go to
 * ArrayListCheckTask, and an ActionEvent is posted per batch. When no batch failed, the server
 * timestamp is stored for kind 103, and for kind 3 when that is still 0. A successful fetch sends
 * the com.quavovo.shake.exchange broadcast and reports 0.
 */
package com.quavovo.l.sync;

import android.content.Intent;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.data.DataHelper;
import com.quavovo.data.font.ArrayListCheckTask;
import com.quavovo.model.FileTask;
import com.quavovo.model.ItemKey;
import com.quavovo.model.OperationResult;
import com.quavovo.navigation.SyncState;
import com.quavovo.k.b.sync.CardInfoBatchTask;
import com.quavovo.k.b.sync.ExchangeCardSyncTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ShakeExchangeTask extends BaseTask {

    @Override
    public int getParamValue() {
        return 1301;
    }

    @Override
    public int getDefaultId() {
        return 1301;
    }

    /**
     * Kept as a field, so the last request stays reachable after buildData returns.
     */
    ExchangeCardSyncTask syncRequest;

    @Override
    public TaskData buildData(TaskHandle handle) {
        String userId = DataHelper.getCurrentUserId();
        // 文件夹同步
        new FolderSyncTask(3).buildData(null);
        // 碰一碰交换卡片
        long syncStamp = QuavovoApplication.getDatabase().getSyncStamp(userId, 103);
        ItemKey itemKey = new ItemKey();
        itemKey.setKind(103);
        itemKey.setStartTime(syncStamp);
        syncRequest = new ExchangeCardSyncTask(itemKey);
        int returnCode = syncRequest.execute();
        if (returnCode == 0) {
            SyncState result = (SyncState) syncRequest.getResult().getFirstData();
            List<FileTask> tempList = result.getItems();
            // updated stays true unless a batch request fails or saving throws; only then is the
            // kind 103 stamp left unchanged.
            boolean updated = true;
            ArrayList<HashMap<String, Object>> idList = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < tempList.size(); i++) {
                FileTask tempFileTask = tempList.get(i);
                // Flag bits: 2 when the icon's remote id differs from DataHelper's value for the
                // url, 1 when the duration differs from the stored value for the title; if both
                // differ, the flag is 3.
                int tag = 0;
                if (tempFileTask.getIcon().getRemoteId() != DataHelper.getLongValue(tempFileTask.getUrl())) {
                    tag |= 2;
                }
                if (tempFileTask.getDuration() != DataHelper.getLongValueOf(tempFileTask.getTitle())) {
                    tag |= 1;
                }
                // For record types 102 and 113, a card already present for the icon's job clears
                // the flag, so that record is not added to the batch.
                if (tempFileTask.getIcon().getRecordType() == 102 || tempFileTask.getIcon().getRecordType() == 113)
                    if (DataHelper.hasCard(tempFileTask.getIcon().getJob())) {
                        tag = 0;
                    }
                if (tag != 0) {
                    HashMap<String, Object> tempHashMap = new HashMap<String, Object>();
                    tempHashMap.put("id", tempFileTask.getTitle());
                    tempHashMap.put("flag", tag);
                    idList.add(tempHashMap);
                }
                // 每满十条或到最后一条时批量提交
                if (((i != 0 && i % 10 == 0) || i == tempList.size() - 1) && idList.size() > 0) {
                    // 更新卡片信息
                    CardInfoBatchTask batchTask = new CardInfoBatchTask(idList);
                    int cardInfoSyncReturnCode = batchTask.execute();
                    // Ids are cleared before the result is checked, so the ids of a failed batch
                    // are dropped.
                    idList.clear();
                    if (cardInfoSyncReturnCode == 0) {
                        ArrayList<FileTask> fileList = (ArrayList<FileTask>) batchTask.getResult().getFirstData();
                        long count = -1;
                        ArrayList<String> list = new ArrayList<String>();
                        try {
                            QuavovoApplication.getDatabase().beginTransaction();
                            for (FileTask fileTask : fileList) {
                                count = QuavovoApplication.getDatabase().saveFileTask(fileTask);
                                // A -1 save returns at once. finally still ends the transaction,
                                // but no stamp is saved, no broadcast is sent and the return code
                                // is left as it was.
                                if (count == -1) {
                                    return this.taskData;
                                }
                                list.add(fileTask.getUrl());
                            }
                        } catch (Exception e) {
                            // After an exception the loop goes on with later batches, but the
                            // stamp will not be stored.
                            updated = false;
                        } finally {
                            QuavovoApplication.getDatabase().endTransaction();
                        }
                        // This runs even after an exception above, with the URLs saved before it.
                        new ArrayListCheckTask(list, null).buildData(null);
                        EventBus.getDefault().post(new ActionEvent(Actor.OTHER, ChangeKind.ADD));
                    } else {
                        updated = false;
                        // A failed batch stops the loop, so the remaining records are neither
                        // flagged nor sent.
                        break;
                    }
                }
            }
            if (updated) {
                OperationResult operationResult = new OperationResult();
                operationResult.setCode(userId);
                operationResult.setCount(103);
                // 最终同步时间在这里保存
                operationResult.setTimeMillis(result.getTimestamp());
                QuavovoApplication.getDatabase().saveOperation(operationResult);
                long isEverSync = QuavovoApplication.getDatabase().getSyncStamp(userId, 3);
                if (isEverSync == 0) {
                    operationResult.setCount(3);
                    QuavovoApplication.getDatabase().saveOperation(operationResult);
                }

            }
            // This is sent for any successful fetch, whether or not the stamp was stored.
            Intent intent = new Intent("com.quavovo.shake.exchange");
            QuavovoApplication.getInstance().sendBroadcast(intent);
            this.taskData.setReturnCode(0);
            return this.taskData;
        }
        this.taskData.setReturnCode(returnCode);
        return this.taskData;
    }

}
