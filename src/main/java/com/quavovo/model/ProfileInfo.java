package com.quavovo.model;


/**
 * What the server returns for a mobile check: the auth code (kept as nickname) and the number to
 * send it to (kept as avatarUrl).
 */
public class ProfileInfo implements java.io.Serializable {
    private String avatarUrl;
    private String nickname;

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The auth code. */
    public String getCode() {
        return nickname;
    }

    public String getPrimaryText() {
        return nickname;
    }

    public String getPrimaryValue() {
        return nickname;
    }

    /** The number the code goes to. */
    public String getSecondaryText() {
        return avatarUrl;
    }

    public String getSecondaryValue() {
        return avatarUrl;
    }

    /** The number the SMS goes to. */
    public String getServiceNumber() {
        return avatarUrl;
    }
}
