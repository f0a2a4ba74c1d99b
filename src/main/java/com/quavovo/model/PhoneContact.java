package com.quavovo.model;

/**
 * A number of the phone's address book as the contact list shows it: the name is the account,
 * the sort key the token, the resolved key (0086-...) the avatar url a send goes to and the number
 * the email (the SMS invite's number), and type 0 (not a card) the login type.
 */
public class PhoneContact extends UserAccount {
    private String displayNumber;
    private String name;
    private String number;
    private String resolvedKey;
    private String sortKey;
    private int type;

    public void setDisplayNumber(String displayNumber) {
        this.displayNumber = displayNumber;
        setEmail(displayNumber);
    }

    public void setName(String name) {
        this.name = name;
        super.setName(name);
        setAccount(name);
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setResolvedKey(String resolvedKey) {
        this.resolvedKey = resolvedKey;
        setAvatarUrl(resolvedKey);
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
        setToken(sortKey);
    }

    public void setType(int type) {
        this.type = type;
        setLoginType(type);
    }
}
