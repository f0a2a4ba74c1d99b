/*
 * Task whose loadData resolves the key through DataHelper.getStoredValue and returns getSyncInfo
 * for that stored value.
 */
package com.quavovo.request.item;

import com.quavovo.data.DataHelper;
import com.quavovo.navigation.BaseTask;

public class NamedFetchTask extends BaseTask {
    String key = "";

    public NamedFetchTask(String key) {
        this.key = key;
    }

    public Object loadData() {
        return DataHelper.getSyncInfo(DataHelper.getStoredValue(this.key));
    }
}
