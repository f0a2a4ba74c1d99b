package com.quavovo.model;

public class PhoneContact implements java.io.Serializable {
    private String displayNumber;
    private String name;
    private String number;
    private String resolvedKey;
    private String sortKey;
    private int type;

    public void setDisplayNumber(String displayNumber) {
        this.displayNumber = displayNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setResolvedKey(String resolvedKey) {
        this.resolvedKey = resolvedKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setType(int type) {
        this.type = type;
    }
}
