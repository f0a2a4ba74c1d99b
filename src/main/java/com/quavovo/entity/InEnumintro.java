/*
 * Serializable holder of six int fields, read only through getters; no method here assigns them,
 * so a new instance reports zero for each, lEndTime and lStartTime included.
 */
package com.quavovo.entity;

public class InEnumintro implements java.io.Serializable {
    private int iFlag;
    private int iPageNo;
    private int iStatus;
    private int iType;
    private int lEndTime;
    private int lStartTime;

    public int getiFlag() {
        return iFlag;
    }

    public int getiPageNo() {
        return iPageNo;
    }

    public int getiStatus() {
        return iStatus;
    }

    public int getiType() {
        return iType;
    }

    public int getlEndTime() {
        return lEndTime;
    }

    public int getlStartTime() {
        return lStartTime;
    }
}
