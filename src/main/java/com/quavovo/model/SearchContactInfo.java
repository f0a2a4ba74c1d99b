/*
 * Public-field contact search record: name, account, nickname, number, phone, avatar url, key and
 * resolved key.
 */
package com.quavovo.model;

public class SearchContactInfo implements java.io.Serializable {
    public String name;
    public String account;
    public String avatarUrl;
    public String key;
    public String nickname;
    public String number;
    public String phone;
    public String resolvedKey;
}
