package com.quavovo.model;

public class ContactInfo2 implements java.io.Serializable {
    public String cardId;
    public int regStatus;
    public int state;
    private String phone;
    private String mobile;
    private int status;
    public String userId;
    private int code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
