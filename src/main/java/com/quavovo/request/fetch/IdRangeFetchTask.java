/*
 * Task whose loadData returns DataHelper.getFoldersWithAll for the constructor's range, passing
 * idFrom then idTo unchanged.
 */
package com.quavovo.request.fetch;

import com.quavovo.data.DataHelper;
import com.quavovo.navigation.BaseTask;

public class IdRangeFetchTask extends BaseTask {
    private int idFrom;
    private int idTo;

    public IdRangeFetchTask(int idFrom, int idTo) {
        this.idFrom = idFrom;
        this.idTo = idTo;
    }

    public Object loadData() {
        return DataHelper.getFoldersWithAll(this.idFrom, this.idTo);
    }
}
