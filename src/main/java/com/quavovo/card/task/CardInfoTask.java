/*
 * Fetches a card's sender details from the server at a given offset and returns them as payload.
 * The card id is stored in the phone field and state2 in viewCount.
 */
package com.quavovo.card.task;

import com.quavovo.model.SenderCardDetail;
import com.quavovo.chat.sync.FetchSenderInfoTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * Name: CardInfoTask.java<br>
 * Description: This class fetches the sender info of a card from server<br>
 */
public class CardInfoTask extends BaseTask {

    private String cardId;
    private int offset;
    private int state2;

    public CardInfoTask(String cardId, int offset, int state2) {

        this.cardId = cardId;
        this.offset = offset;
        this.state2 = state2;
    }

    @Override
    protected int getParamValue() {
        // The value is built from the concatenated string, e.g. "c9", 1 and 2 give "c912".
        return (cardId + offset + state2).hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1141;
    }

    @Override
    public TaskData buildData(TaskHandle handler) {

        FetchSenderInfoTask task = new FetchSenderInfoTask(cardId, offset);
        int returnCode = task.execute();

        // On failure no payload is set, and only the fetch's code is returned.
        if (returnCode == 0) {

            SenderCardDetail cb = (SenderCardDetail) task.getResult().getData();
            cb.phone = cardId;
            cb.viewCount = state2;

            taskData.setPayload(cb);
        }

        taskData.setReturnCode(returnCode);

        return taskData;
    }

}
