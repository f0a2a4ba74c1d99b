/*
 * Loads a card list chosen by the options' name. Two names return the folder-3 cards, phonefold
 * returns matched phone contacts, all_contacts combines both, and any other name runs a database
 * query.
 */
package com.quavovo.request.list;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.RequestOptions;
import com.quavovo.navigation.BaseTask;
import com.quavovo.util.ContactsManager;

import java.util.ArrayList;
import java.util.List;

public class ListFetchTask extends BaseTask {
    private RequestOptions source;

    public ListFetchTask(RequestOptions source) {
        this.source = source;
    }

    public Object loadData() {
        ArrayList records = new ArrayList();
        String name = this.source.getName();
        List contacts;
        if ("allmipian".equals(name)) {
            contacts = DataHelper.getCardsByFolder(3);
        } else if (name.equals("phonefold")) {
            contacts = ContactsManager.matchContacts((ArrayList)null);
        } else if ("all_contacts" .equals(name)) {
            contacts = DataHelper.getCardsByFolder(3);
            // The folder-3 cards are passed to matchContacts, and any non-empty result is appended
            // to that same list, which is returned.
            List<CardDetail> others = ContactsManager.matchContacts((ArrayList)contacts);
            if (others != null && others.size() > 0) {
                contacts.addAll(others);
            }
        } else {
            // Other names query folder 3 with the full options object.
            contacts = QuavovoApplication.getDatabase().queryCardsByFolder(this.source, 3);
        }

        return contacts;
    }
}
