/*
 * Runs CardFetchTask for a key and stores its first result item. A FileTask is saved with
 * saveFileTask and its URL is collected; a CardDetail is saved with saveCard and its job is
 * collected. The collected list is passed to ArrayListCheckTask, and any exception it throws is
 * silently dropped. The list is empty when the fetch fails or the item is of another type. The
 * fetch's return code and its whole result list are returned.
 */
package com.quavovo.l.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.font.ArrayListCheckTask;
import com.quavovo.model.CardDetail;
import com.quavovo.model.FileTask;
import com.quavovo.k.b.sync.CardFetchTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

/*
 *	保存名片信息,再把名片ID交给 ArrayListCheckTask 处理
 *
 */
public class ContactSaveTask extends BaseTask {

    public ContactSaveTask(String key) {
        // The constructor body runs after the field initializer, so key ends up as passed; a null
        // key makes getParamValue throw.
        this.key = key;
    }

    private int resultCode;
    private String key = "";

    @Override
    public TaskData buildData(TaskHandle handle) {
        CardFetchTask task = new CardFetchTask(this.key);
        this.resultCode = task.execute();
        // Holds at most one entry: the URL or job of the single saved item.
        ArrayList<String> array = new ArrayList<String>();
        if (this.resultCode == 0) {
            Object object = task.getResult().getFirstData();
            if (object instanceof FileTask) {
                FileTask fileTask = (FileTask) object;
                QuavovoApplication.getDatabase().saveFileTask(fileTask);
                array.add(fileTask.getUrl());
            } else if (object instanceof CardDetail) {
                CardDetail cardDetail = (CardDetail) object;
                QuavovoApplication.getDatabase().saveCard(cardDetail);
                array.add(cardDetail.getJob());
            }
        }

        try {
            ArrayListCheckTask listCheckTask = new ArrayListCheckTask(array, null);
            listCheckTask.buildData(null);
        } catch (Exception e) {

        }

        taskData.setReturnCode(this.resultCode);
        // getResult is read even after a failed fetch, so the payload is whatever the request
        // holds at that point.
        taskData.setPayload(task.getResult());
        return taskData;
    }


    @Override
    public int getParamValue() {
        return this.key.hashCode();
    }

    @Override
    public int getDefaultId() {
        return 1135;
    }

}
