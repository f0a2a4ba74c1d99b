package com.quavovo.model;

public class CardBundle implements java.io.Serializable {
    private CardStyle card;
    private ProfileInfo profile;
    private String smsInfo;
    private String account;

    public CardStyle getCard() {
        return card;
    }

    public void setCard(CardStyle card) {
        this.card = card;
    }

    public ProfileInfo getProfile() {
        return profile;
    }

    public void setProfile(ProfileInfo profile) {
        this.profile = profile;
    }

    public String getSmsInfo() {
        return smsInfo;
    }

    public String getAccount() {
        return account;
    }
}
