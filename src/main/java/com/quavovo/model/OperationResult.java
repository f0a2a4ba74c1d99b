/*
 * Result of one operation: a count, a time in milliseconds and a code string, each read and
 * written through plain accessors.
 */
package com.quavovo.model;

public class OperationResult implements java.io.Serializable {
    private int count;
    /**
     * The time is held as a long, so millisecond values beyond the int range fit.
     */
    private long timeMillis;
    private String code;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
