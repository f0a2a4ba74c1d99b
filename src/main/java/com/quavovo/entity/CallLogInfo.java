package com.quavovo.entity;

public class CallLogInfo implements java.io.Serializable {
    private String contact;
    private String name;
    private String number;
    private long time;

    public String getContact() {
        return contact;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public long getTime() {
        return time;
    }
}
