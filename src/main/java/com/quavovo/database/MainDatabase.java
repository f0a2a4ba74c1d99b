package com.quavovo.database;

import com.quavovo.model.CardStyle;
import com.quavovo.model.Category;

import android.content.Context;
import java.util.List;

public class MainDatabase implements java.io.Serializable {
    private CardStyle accountByType;
    private CardStyle currentAccount;
    private CardStyle account;
    private String config;
    private List<CardStyle> currentUserId;
    private CardStyle defaultCard;
    private String group;
    private int idByType;
    private String prefValue;
    private String setting;
    private String userCode;

    public CardStyle getAccountByType() {
        return accountByType;
    }

    public CardStyle getCurrentAccount() {
        return currentAccount;
    }

    public CardStyle getAccount() {
        return account;
    }

    public String getConfig() {
        return config;
    }

    public List<CardStyle> getCurrentUserId() {
        return currentUserId;
    }

    public CardStyle getDefaultCard() {
        return defaultCard;
    }

    public String getGroup() {
        return group;
    }

    public int getIdByType() {
        return idByType;
    }

    public String getPrefValue() {
        return prefValue;
    }

    public String getSetting() {
        return setting;
    }

    public String getUserCode() {
        return userCode;
    }

    public long saveAccount(CardStyle a0) {
        return 0; // TODO
    }

    public String saveCategory(Category a0) {
        return null; // TODO
    }

    public String close() {
        return null; // TODO
    }

    public String save(Category a0) {
        return null; // TODO
    }

    public static MainDatabase getInstance(Context a0) {
        return null; // TODO
    }
}
