/*
 * Record of an uploaded contact: card id, user id, mobile number, registration status, state and a
 * code.
 */
package com.quavovo.model;

public class UploadedContactInfo implements java.io.Serializable {
    public String cardId;
    /**
     * getStatus returns regStatus, not state; the two are separate fields.
     */
    public int regStatus;
    public int state;
    /**
     * phone is private and is read back only through getMobile.
     */
    private String phone;
    public String userId;
    private int code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** The mobile number, which setPhone holds. */
    public String getMobile() {
        return phone;
    }

    /** The registration status the server returns (regstatus). */
    public int getStatus() {
        return regStatus;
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
