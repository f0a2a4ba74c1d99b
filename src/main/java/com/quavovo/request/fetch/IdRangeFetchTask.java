package com.quavovo.request.fetch;

import com.quavovo.data.DataHelper;
import com.quavovo.navigation.BaseTask;

public class IdRangeFetchTask extends BaseTask {
    private int idFrom;
    private int idTo;

    public IdRangeFetchTask(int from, int to) {
        this.idFrom = from;
        this.idTo = to;
    }

    /**
     * idFrom and idTo are passed unchanged to DataHelper.getFoldersWithAll.
     */
    public Object loadData() {
        return DataHelper.getFoldersWithAll(this.idFrom, this.idTo);
    }
}
