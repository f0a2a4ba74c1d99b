/*
 * Parameter holder with a card id, flag, type, class and sAddtioninfo string behind getters and
 * setters.
 */
package com.quavovo.entity;

public class DowncardParam {

    /**
     * Static but not final, so an assignment anywhere changes the value every caller sees.
     */
    public static int DOWNCARD_PARAM_CLASS_GROUP = 9;
    public static int DOWNCARD_PARAM_CLASS_QR = 11;

    private String sCardid = "";
    /**
     * Defaults are iFlag 1, iType 0, iClass 1 and empty strings; these are read back when no
     * setter runs.
     */
    private int iFlag = 1;
    private int iType = 0;
    private int iClass = 1;
    private String sAddtioninfo = "";

    public String getsCardid() {
        return sCardid;
    }

    public void setsCardid(String sCardid) {
        this.sCardid = sCardid;
    }

    public int getiFlag() {
        return iFlag;
    }

    public void setiFlag(int iFlag) {
        this.iFlag = iFlag;
    }

    public int getiType() {
        return iType;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public int getiClass() {
        return iClass;
    }

    public void setiClass(int iClass) {
        this.iClass = iClass;
    }

    public String getsAddtioninfo() {
        return sAddtioninfo;
    }

    public void setsAddtioninfo(String sAddtioninfo) {
        this.sAddtioninfo = sAddtioninfo;
    }

}
