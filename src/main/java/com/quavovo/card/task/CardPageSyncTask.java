/*
 * Pulls a card's chat messages page by page and saves each received card with fields taken from
 * the parent card. Voice-card audio is downloaded right away, and the collected cards, capped at
 * maxCount, become the payload. Before each page's cards are stored, loadPage refreshes the
 * parent's version, bookId and mark from FetchSenderInfoTask, so those copied values come from the
 * latest sender info.
 */
package com.quavovo.card.task;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.SenderCardDetail;
import com.quavovo.model.CardGroup;
import com.quavovo.chat.sync.FetchChatMessagesTask;
import com.quavovo.chat.sync.FetchSenderInfoTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

/**
 * 拉取群消息
 */
public class CardPageSyncTask extends BaseTask {

    private CardData card;

    /**
     * Collects cards across all pages; only this list, never a single page, is used for the
     * payload.
     */
    private ArrayList<CardData> loadedCards = new ArrayList<CardData>();

    public CardPageSyncTask(CardData card) {
        this.card = card;
    }

    @Override
    protected int getParamValue() {
        return card.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1118;
    }

    @Override
    public TaskData buildData(TaskHandle handler) {

        int resultCode = -1;

        // Stops on a fetch error, when page.type is 0, or when a page holds exactly page.type
        // cards. A page with null cards just fetches again.
        while (true) {

            // 拉取群消息
            FetchChatMessagesTask task = new FetchChatMessagesTask(card);
            resultCode = task.execute();

            if (resultCode == 0) {
                CardGroup page = (CardGroup) task.getResult().getData();
                if (page.type == 0) break;

                // A failed sender-info fetch returns at once with loadPage's code and no payload,
                // dropping any cards collected from earlier pages.
                if (!loadPage(0)) return taskData;

                long groupId = page.id;
                String hash = card.hash;
                // The page id is stored against the parent's hash only when both values are
                // present.
                if (groupId != 0 && !TextUtils.isEmpty(hash))
                    QuavovoApplication.getDatabase().setLongValue(hash, groupId);

                if (page.cards != null) {
                    for (CardData card : page.cards) {
                        card.hash = this.card.hash;
                        card.version = this.card.version;
                        card.alias = this.card.alias;

                        if (TextUtils.isEmpty(card.mark))
                            card.mark = this.card.mark;
                        card.bookId = this.card.version;

                        // Cards whose count is 0 or 3 get flag 0; any other count copies the
                        // parent's flag.
                        if (card.count == 0 ||
                                card.count == 3) {
                            card.flag = 0;
                        } else {
                            card.flag = this.card.flag;
                        }

                        if (groupId != 0)
                            if (TextUtils.isEmpty(hash))
                                hash = this.card.hash;

                        DataHelper.saveContactInfo(card);

                        loadedCards.add(card);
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

                // With maxCount 50 and 73 loaded cards, the payload is the first 50. With no cards
                // at all, no payload is set.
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

        // The code is the last fetch's, so a loop that ended on a page of exactly page.type cards
        // reports 0.
        taskData.setReturnCode(resultCode);

        return taskData;
    }

    /**
     * 拉取发送者信息, 失败时记录错误码
     */
    private boolean loadPage(int offset) {
        FetchSenderInfoTask task = new FetchSenderInfoTask(card.hash, offset);
        int returnCode = task.execute();

        if (returnCode == 0) {
            SenderCardDetail cb = (SenderCardDetail) task.getResult().getData();
            card.version = cb.version;
            card.bookId = cb.version;
            card.mark = cb.mark;

            return true;
        } else {
            // The failure code written here stays the task's final code, because buildData returns
            // right after a false result.
            taskData.setReturnCode(returnCode);

            return false;
        }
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
            // Only the first attachment of a card with a positive revision is checked. It is
            // downloaded synchronously only when the card's count is 1 and the attachment's media
            // type is 3.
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
