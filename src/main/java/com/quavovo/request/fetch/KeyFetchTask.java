/*
 * Task whose loadData looks up one record by the constructor's key via the application database's
 * findByKey.
 */
package com.quavovo.request.fetch;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.navigation.BaseTask;

public class KeyFetchTask extends BaseTask {
    private String key = "";

    public KeyFetchTask(String key) {
        this.key = key;
    }

    public Object loadData() {
        return QuavovoApplication.getDatabase().findByKey(this.key);
    }
}
