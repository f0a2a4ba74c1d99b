package com.quavovo.entity;

import com.quavovo.model.CardStyle;

public class AccountInfo extends CardStyle {
    private String accountName;
    private String uid;

    public String getAccountName() {
        return accountName;
    }

    public String getUid() {
        return uid;
    }
}
