/*
 * Provides the base flow for storing and loading a card. buildData runs execute, which checks the
 * attachments, saves the card, lets the subclass's loadCard fetch the effective card, downloads
 * that card's attachments, and then calls onSuccess, onFailure or onError. When the attachment
 * check fails, no callback runs at all. The resultCode field is shared: loadCard may set it, and
 * execute reads it afterwards to choose a branch.
 */
package com.quavovo.card.task;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.ThreeStringEvent;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

/**
 * Name: BaseCardTask.java<br>
 * Description: BaseCardTask<br>
 */
public abstract class BaseCardTask extends BaseTask {

    protected CardData card = null;
    protected String cardId = "";

    protected int resultCode = 0;

    abstract void onFailure();

    abstract void onSuccess(CardData card);

    abstract void onError();

    public abstract CardData loadCard();

    @Override
    protected int getParamValue() {
        return card.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 0;
    }

    @Override
    public TaskData buildData(TaskHandle handler) {
        execute();

        taskData.setReturnCode(resultCode);

        return taskData;
    }

    private void execute() {
        // check if the audios/images has been downloaded
        if (checkAttachments(card) == -1) {
            resultCode = -82324;
            return;
        }
        // cardId keeps the url from before loadCard, so callbacks and downloads use the original
        // id even if card.url changes later.
        cardId = card.url;
        saveCard(card);

        CardData effectiveCard = loadCard();

        if (effectiveCard != null) {
            // The event is posted before any attachment work, so it goes out even if that work
            // later fails.
            de.greenrobot.event.EventBus.getDefault().post(new ThreeStringEvent(effectiveCard.url, cardId, effectiveCard.hash));
        }

        TaskData data = null;

        try {
            // -80000 is treated like 0 here, so a loadCard that ends with that code still proceeds
            // when it produced an effective card.
            if (resultCode == 0
                    || resultCode == -80000) {

                if (effectiveCard != null) {
                    // download the attachments
                    data = downloadAttachments(cardId, effectiveCard);

                    resultCode = data.getReturnCode();
                    if (resultCode != 0) {
                        // 下载出错
                        taskData.setResult(data.getResult());
                        onError();
                        return;
                    }

                    // 更新下载 -> 状态:有效
                    effectiveCard.flag = 0;

                    onSuccess(effectiveCard);
                } else {
                    onFailure();
                }
            } else {
                onFailure();

            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = -80007;
            onFailure();
        }

    }

    public int saveCard(CardData card) {
        int resultCode = 0;
        // Tags and labels are read at the same index, so labels needs at least as many entries as
        // tags. Each pass overwrites hash and version and saves the card field again, leaving the
        // last pair on the card. Empty tags return -1 with nothing saved.
        int size = card.tags.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // save basic card info to database
                card.time = System.currentTimeMillis();
                card.hash = card.tags.get(i);
                card.version = card.labels.get(i);
                DataHelper.saveContactInfo(this.card);
            }
        } else {
            resultCode = -1;
        }

        return resultCode;
    }

    /**
     * Check if the audios/images has been downloaded
     *
     * @param card
     * @return -1 when the card has attachments but no attachment list
     */
    private int checkAttachments(CardData card) {
        int result = 0;
        // A revision of 0 or less returns 0 without looking at the list. A non-null list always
        // returns 1, even when the loop stops at the first missing file. When the card is
        // highlighted, items before that stop get their path re-resolved from their folder value.
        if (card.revision > 0) {
            ArrayList<AttachmentFile> list = card.getItems();
            if (list == null) {
                result = -1;
            } else {
                int itemCount = list.size();
                for (int i = 0; i < itemCount; i++) {
                    AttachmentFile item = list.get(i);
                    if (!item.getFile().exists()) {
                        break;
                    }

                    if (card.highlighted) {
                        item.setPath(QuavovoApplication.getDatabase().resolvePath(item.folder));
                    }
                }
                result = 1;
            }
        }
        return result;
    }

    /**
     * Saves and uploads each attachment of the card
     *
     * @param id card id
     * @param card card info
     */
    private TaskData downloadAttachments(String id, CardData card) {
        TaskData data = new TaskData();
        data.setReturnCode(0);
        if (card.revision > 0) {

            ArrayList<AttachmentFile> items = card.getItems();
            if (items != null) {
                // Each item takes the card's url and status 2 before it is saved and uploaded.
                // Failures don't stop the loop and data is replaced on each pass, so the last
                // item's code is returned; e.g. items returning -80007 then 0 give 0.
                for (AttachmentFile item : items) {
                    item.url = card.url;
                    item.status = 2;

                    AttachmentSaveTask task = new AttachmentSaveTask(id, item);
                    data = task.buildData(handler);
                    AttachmentFile saved;
                    if (data.getReturnCode() == 0) {
                        saved = (AttachmentFile) data.getPayload();
                    }

                }
            }
        }
        return data;
    }

}
