/*
 * Task that loads sync info for a key through DataHelper.getSyncInfo and saves the object it is
 * handed as a card.
 */
package com.quavovo.request.item;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.BaseTask;

public class DetailTask extends BaseTask {
    private String key = "";

    public DetailTask(String key) {
        this.key = key;
    }

    public Object loadData() {
        return DataHelper.getSyncInfo(this.key);
    }

    public int saveResult(Object obj) {
        // The cast throws ClassCastException unless obj is a CardDetail.
        CardDetail detail = (CardDetail)obj;
        QuavovoApplication.getDatabase().saveCard(detail);
        return 0;
    }
}
