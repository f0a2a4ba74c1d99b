/*
 * Syncs a card's group messages. It first fetches the sender info at offset 2 and stores a
 * CardInfo row, plus a Department row when the view count is 100. It then pulls message pages
 * until the loop stops, saving each card with the parent's version and description. Voice-card
 * audio is downloaded as each page arrives, and the collected cards, capped at maxCount, become
 * the payload.
 */
package com.quavovo.card.task;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.SenderCardDetail;
import com.quavovo.model.CardGroup;
import com.quavovo.model.CardInfo;
import com.quavovo.model.Department;
import com.quavovo.chat.sync.FetchGroupMessagesTask;
import com.quavovo.chat.sync.FetchSenderInfoTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

/**
 * 拉取群消息
 */
public class CardSyncTask extends BaseTask {

    private CardData card;

    private ArrayList<CardData> loadedCards = new ArrayList<CardData>();

    public CardSyncTask(CardData card) {
        this.card = card;
    }

    @Override
    protected int getParamValue() {
        return card.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1116;
    }

    @Override
    public TaskData buildData(TaskHandle handler) {

        int resultCode = -1;

        // This fetch sets the parent's version and description, which are copied onto every card
        // saved below, so it has to run before the page loop.
        FetchSenderInfoTask task = new FetchSenderInfoTask(card.hash, 2);
        resultCode = task.execute();

        if (resultCode == 0) {
            SenderCardDetail cb = (SenderCardDetail) task.getResult().getData();
            card.version = cb.version;
            card.description = cb.phone;
            CardInfo info = new CardInfo();
            info.cardId = card.hash;
            info.isDefault = cb.isDefault;
            info.company = cb.company;
            info.viewCount = cb.viewCount;
            info.phone = cb.phone;
            info.title = cb.version;
            QuavovoApplication.getDatabase().saveCardInfo(info);
            // A view count of exactly 100 also stores a Department whose id and name are both the
            // sender's phone and whose code is the address.
            if (cb.viewCount == 100) {
                Department depart = new Department();
                depart.id = cb.phone;
                depart.name = cb.phone;
                depart.code = cb.address;
                QuavovoApplication.getDatabase().saveDepartment(depart);
            }
        }else {
            // A failed sender fetch ends the task at once with that code, and no message page is
            // fetched.
            taskData.setReturnCode(resultCode);
            return taskData;
        }

        // Stops on a fetch error, when page.type is 0, or when a page holds exactly page.type
        // cards. A page with null cards just fetches again.
        while (true) {

            // 拉取群消息
            FetchGroupMessagesTask fetchGroupMessages = new FetchGroupMessagesTask(card);
            resultCode = fetchGroupMessages.execute();

            if (resultCode == 0) {
                CardGroup page = (CardGroup) fetchGroupMessages.getResult().getData();
                if (page.type == 0) break;

                if (page.cards != null) {
                    for (CardData card : page.cards) {
                        card.version = this.card.version;
                        card.description = this.card.description;

                        // Only count 0 gives flag 0 here; every other count copies the parent's
                        // flag.
                        if (card.count == 0) {
                            card.flag = 0;
                        } else {
                            card.flag = this.card.flag;
                        }

                        QuavovoApplication.getDatabase().saveContactInfo(card);

                        loadedCards.add(card);
                        // A nonzero group id is stored against the card's alias, with one write
                        // per card.
                        if (card.groupId != 0) {
                            QuavovoApplication.getDatabase().setLongValue(card.alias, card.groupId);
                        }
                    }

                    this.downloadAudio(page.cards);

                    if (page.cards.size() == page.type) break;
                }
            } else {

                break;
            }
        }

        try {
            if (loadedCards.size() != 0) {

                // For example, maxCount 20 and 35 loaded cards give the first 20. Exactly 20 cards
                // also go through the copy. If nothing was loaded, no payload is set.
                if (loadedCards.size() >= QuavovoApplication.maxCount) {

                    ArrayList<CardData> capped = new ArrayList<CardData>();
                    for (int i = 0; i < QuavovoApplication.maxCount; i++) {

                        capped.add(loadedCards.get(i));
                    }

                    taskData.setPayload(capped);
                } else {

                    taskData.setPayload(loadedCards);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The last fetch's code is returned. A normal end on a full page gives 0, and a fetch
        // error gives that error even if cards were already collected.
        taskData.setReturnCode(resultCode);

        return taskData;
    }

    /**
     * 下载语音名片的音频
     */
    private void downloadAudio(ArrayList<CardData> cards) {
        ArrayList<AttachmentFile> attachments;
        AttachmentFile attachment;
        if (cards == null || cards.size() <= 0)
            return;
        for (CardData cardData : cards) {
            if (cardData.revision <= 0)
                continue;
            if (cardData.getItems() == null || cardData.getItems().size() <= 0)
                continue;

            attachments = cardData.getItems();
            // Only the first attachment is checked. A card with count 1 whose first attachment has
            // media type 3 gets it downloaded synchronously, with a null handle, before the next
            // page is fetched.
            attachment = attachments.get(0);
            if (1 == cardData.count
                    && 3 == attachment.getMediaType()) {
                // 立即下载
                AttachmentDownloadTask task = new AttachmentDownloadTask(attachment);
                task.buildData(null);
            }
        }
    }
}
