package com.quavovo.model;

public class CardBundle implements java.io.Serializable {
    private CardStyle card;
    private ProfileInfo profile;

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

    /** The auth code and the number it goes to. */
    public ProfileInfo getSmsInfo() {
        return profile;
    }

    /** The account the code is for. */
    public CardStyle getAccount() {
        return card;
    }
}
