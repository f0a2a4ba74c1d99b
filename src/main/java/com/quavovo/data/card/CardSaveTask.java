package com.quavovo.data.card;

import com.quavovo.model.CardDetail;
import com.quavovo.request.profile.UpdateProfileTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class CardSaveTask extends BaseTask {
    private CardDetail card;

    public CardSaveTask(CardDetail card) {
        this.card = card;
    }

    @Override
    public int getParamValue() {
        // Parameter value follows CardDetail.hashCode; a null card throws.
        return card.hashCode();
    }

    @Override
    public int getDefaultId() {
        return 0x3fe;
    }

    public TaskData buildData(TaskHandle taskHandle) {
        UpdateProfileTask task = new UpdateProfileTask(card);
        int status = task.execute();
        this.taskData.setReturnCode(status);
        // The return code is set first, so an exception here only leaves the payload unset.
        try {
            this.taskData.setPayload(task.getResult().getFirstData());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this.taskData;
    }
}
