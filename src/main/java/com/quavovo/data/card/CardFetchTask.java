package com.quavovo.data.card;

import com.quavovo.model.CardDetail;
import com.quavovo.request.profile.SubmitProfileTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class CardFetchTask extends BaseTask {
    private CardDetail card;

    public CardFetchTask(CardDetail card) {
        this.card = card;
    }

    @Override
    public int getParamValue() {
        // The parameter value is the card's own hash, so a null card throws here.
        return card.hashCode();
    }

    @Override
    public int getDefaultId() {
        return 0x40e;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        SubmitProfileTask task = new SubmitProfileTask(card);
        int status = task.execute();
        this.taskData.setReturnCode(status);
        // The return code is already recorded, so a failure reading the result only leaves the
        // payload unset.
        try {
            this.taskData.setPayload(task.getResult().getFirstData());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this.taskData;
    }
}
