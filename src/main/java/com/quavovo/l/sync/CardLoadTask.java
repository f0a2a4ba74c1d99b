/*
 * Picks, by the mode kept in state, whether a card's data comes from the local NamedFetchTask
 * store or from a CardInfoTask server request. Mode 0 chooses the server when the card's remote id
 * differs from DataHelper's value for its job, or when the job's sync status is not 3; otherwise
 * it reads locally. Mode 1 always reads locally, mode 2 always goes to the server, and other
 * values do nothing. The return code is always 0, and the payload stays null unless the local path
 * ran.
 */
package com.quavovo.l.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.k.b.sync.CardInfoTask;
import com.quavovo.request.item.NamedFetchTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class CardLoadTask extends BaseTask {

    NamedFetchTask store;
    CardInfoTask infoRequest;
    CardDetail card;
    Object payload = null;
    /**
     * Second argument to CardInfoTask; this class never changes it from 0.
     */
    int position = 0;

    public CardLoadTask(CardDetail card, int type) {
        this.card = card;
        // state is inherited from BaseTask and selects the branch of the switch in buildData.
        this.state = type;
    }

    @Override
    public int getParamValue() {
        return 0;
    }

    @Override
    public int getDefaultId() {
        return 1088;
    }

    @Override
    public TaskData buildData(TaskHandle handle) {

        switch (state) {
            case 0:
                int update = QuavovoApplication.getDatabase().getSyncStatus(card.getJob());
                if (card.getRemoteId() != DataHelper.getLongValue(card.getJob()) || update != 3) {
                    loadFromServer();
                } else {
                    loadFromLocal();
                }
                break;
            case 1:
                loadFromLocal();
                break;
            case 2:
                loadFromServer();
                break;
            default:
                break;
        }

        taskData.setReturnCode(0);
        taskData.setPayload(payload);
        return taskData;
    }

    public void loadFromLocal() {
        store = new NamedFetchTask(card.getCorporation());
        payload = store.loadData();
    }

    public void loadFromServer() {
        infoRequest = new CardInfoTask(card.getCorporation(), position);
    }
}
