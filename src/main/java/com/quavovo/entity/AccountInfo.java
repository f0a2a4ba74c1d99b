package com.quavovo.entity;

import com.quavovo.model.CardStyle;

/**
 * A stored account as the account list shows it.
 */
public class AccountInfo extends CardStyle {

    /** The user id (fsUserID). */
    public String getUid() {
        return getUserId();
    }
}
