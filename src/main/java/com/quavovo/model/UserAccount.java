package com.quavovo.model;

public class UserAccount extends ExtendedItem {
    public int sectionIndex;
    public String sectionKey;
    private String avatarUrl;
    private String account;
    private String nickname;
    private int loginType;
    private String email;
    private String token;
    private int type;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The contact's card id, which setAvatarUrl holds. */
    public String getCardId() {
        return avatarUrl;
    }

    /** The contact's card id, which setAvatarUrl holds. */
    public String getId() {
        return avatarUrl;
    }

    /** A typed receiver's own number or address, which the send result reads as getEmail (the SMS invite's number). */
    public void setAlias(String alias) {
        this.email = alias;
    }

    /** The receiver's address (number, e-mail or account id) the send lists read as getAvatarUrl. */
    public void setDisplayName(String displayName) {
        this.avatarUrl = displayName;
    }

    /** The receiver's name or shown number, which the receiver lists read as getNickname. */
    public String getName() {
        return nickname;
    }

    public void setName(String name) {
        this.nickname = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
