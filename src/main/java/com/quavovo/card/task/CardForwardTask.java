/*
 * Forwards one card to a list of target cards. Each target gets its own clone of the card, which
 * is loaded through CardLoadTask in batch mode. The clones and their outcomes are collected in a
 * ForwardResult.
 */
package com.quavovo.card.task;

import com.quavovo.model.CardData;
import com.quavovo.model.CardInfo;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.List;
import java.util.UUID;

/**
 * Name: CardForwardTask.java<br>
 * Description: This class forwards a card to each of the target cards<br>
 * Output param: TaskData<br>
 */
public class CardForwardTask extends BaseTask {

    private CardData sourceCard;
    private List<CardInfo> targets;

    @Override
    protected int getParamValue() {
        return sourceCard.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1115;
    }

    @Override
    public TaskData buildData(TaskHandle handler) {

        return forwardToTargets(handler);
    }

    private TaskData forwardToTargets(TaskHandle handle) {

        ForwardResult result = new ForwardResult(this);
        result.cardId = sourceCard.url;
        result.sourceId = sourceCard.url;

        for (int i = 0; i < targets.size(); i++) {

            // clone the card
            CardData card = (CardData) sourceCard.clone();
            if (sourceCard.getItems() != null && sourceCard.revision > 0)
                card.setItemsDeep(sourceCard.getItems());
            card.url = UUID.randomUUID()
                    .toString();

            // point the copy at the target card
            card.version = targets.get(i).title;
            card.hash = targets.get(i).cardId;
            card.errorCode = 8;

            // load the card for each target
            CardLoadTask task = new CardLoadTask(card);
            task.batchMode = true;
            TaskData data = task.buildData(handle);
            // A success sets anySuccess; a failure keeps its code in jumpType with flag -1. For
            // example, three targets with the second failing give three clones and anySuccess
            // true.
            if (data.getReturnCode() == 0) {
                result.anySuccess = true;
                card.flag = 0;
            } else {
                card.jumpType = data.getReturnCode();
                card.flag = -1;
            }
            result.cards.add(card);
        }

        try {
            taskData.setPayload(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -80000 is returned whatever the per-target outcomes were; those outcomes are in the
        // ForwardResult payload.
        taskData.setReturnCode(-80000);

        return taskData;
    }
}
