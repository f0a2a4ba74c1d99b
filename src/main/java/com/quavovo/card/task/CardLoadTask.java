package com.quavovo.card.task;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardData;
import com.quavovo.model.CardGroup;
import com.quavovo.chat.sync.SendMessageTask;

import java.util.ArrayList;

/**
 * Name: CardLoadTask.java<br>
 * Description: This class process saving card to local database firstly,
 * and then loading data from server, downloading attachments, binding data finally.<br>
 */
public class CardLoadTask extends BaseCardTask {

    /**
     * When true, onSuccess resets the loaded card's flag to 0 before binding it.
     */
    public boolean batchMode = false;
    /**
     * Collects every card returned under code -80000. It is set as the result on every outcome, so
     * callers always get a group, possibly empty.
     */
    private CardGroup cardPage = new CardGroup();

    public CardLoadTask(CardData card) {
        this.card = card;
    }

    @Override
    protected int getParamValue() {
        return card.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1115;
    }

    @Override
    void onFailure() {
        // 无更新 -> 状态:失效
        saveStatus(cardId, -1);
        taskData.setPayload(cardId);
        taskData.setResult(cardPage);
    }

    @Override
    void onSuccess(CardData card) {
        // 更新下载 -> 状态:有效
        if (batchMode) {
            card.flag = 0;
        }

        this.card.url = card.url;

        taskData.setPayload(this.card.url);
        taskData.setResult(cardPage);
        DataHelper.bindContact(card, cardId);
    }

    @Override
    void onError() {
        // 下载出错 -> 状态:无效
        saveStatus(cardId, -1);
        taskData.setPayload(cardId);
        taskData.setResult(cardPage);
    }

    /**
     * Sets the status of the card and binds it to the given id
     *
     * @param id name card id
     * @param status card status
     */
    private void saveStatus(String id, int status) {
        card.flag = status;
        DataHelper.bindContact(card, id);
    }

    @Override
    public CardData loadCard() {

        CardData effectiveCard = null;

        SendMessageTask task = new SendMessageTask(card);
        resultCode = task.execute();
        if (resultCode == 0) {
            effectiveCard = (CardData) task.getResult().getData();
        } else if (resultCode == -80000) {
            ArrayList<String> tags = card.tags;
            ArrayList<String> labels = card.labels;
            if (tags != null) {
                for (int i = 0; i < tags.size(); i++) {
                    int jumpType = task.getResult().getJumpType(tags.get(i));
                    CardData tagCard = (CardData) task.getResult().getCard(tags.get(i));
                    tagCard.icon = labels.get(i);
                    tagCard.jumpType = jumpType;
                    if (jumpType == 0) {
                        cardPage.loaded = true;
                        effectiveCard = tagCard;
                    }
                    cardPage.cards.add(tagCard);
                }
            }
        }

        return effectiveCard;
    }

    /**
     * Saves this task's own card once, instead of once per tag as the base class does. Returns -1
     * when no card is held.
     */
    @Override
    public int saveCard(CardData card) {
        int resultCode = 0;

        // save basic card info to database
        if (this.card != null) {

            this.card.time = System.currentTimeMillis();

            DataHelper.saveContactInfo(this.card);
        } else {
            resultCode = -1;
        }

        return resultCode;
    }

}
