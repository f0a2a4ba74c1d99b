/*
 * Background task whose loadData passes the stored string and card list to
 * ContactsManager.filterContactsByKeyword and returns its result.
 */
package com.quavovo.request.fetch;

import com.quavovo.model.CardDetail;
import com.quavovo.navigation.BaseTask;
import com.quavovo.util.ContactsManager;

import java.util.ArrayList;

public class FilteredFetchTask extends BaseTask {
    /**
     * Passed as the keyword argument of the filter.
     */
    private String groupName = "";
    private ArrayList<CardDetail> items;

    public FilteredFetchTask(String groupName, ArrayList<CardDetail> items) {
        this.groupName = groupName;
        this.items = items;
    }

    public Object loadData() {
        return ContactsManager.filterContactsByKeyword(this.groupName, this.items);
    }
}
