/*
 * Holds one remark attached to a card: its IDs, remark text and content, type codes, a time range,
 * a page number, flags and local bookkeeping. Construction fills in the identity and timestamps,
 * so a new remark can be used locally at once; all other state is set through plain accessors
 * without checks. bGetDataFormServer is a plain flag that only its own accessors touch here.
 */
package com.quavovo.entity;

import com.quavovo.util.QuavovoUtil;

import java.io.Serializable;
import java.util.Date;

public class CardRemark implements Serializable {

    private static final long serialVersionUID = -5588864518463990732L;

    /**
     * String fields start empty and numeric ones at 0, before the constructor below overrides the
     * IDs, the times and the local status.
     */
    private String sPcardid = "";
    private String sRemarkid = "";
    private String sGeneralid = "";
    private String sRemark = "";
    private int iRemarktype = 0;
    private int iContenttype = 0;
    private String sAddition = "";
    private long lStarttime = 0;
    private long lEndtime = 0;
    private long lRemarktime = 0;
    private int iPageno = 0;
    private int iFlag = 0;

    /**
     * Starts at -1 in the declaration, but the constructor always replaces it with the creation
     * time.
     */
    private long lLasttime = -1;

    private String sContent = "";

    /**
     * Declared as 0, but the constructor sets it to 2.
     */
    private int iLocalStatus = 0;// 本地状态
    private String sLocalid = "";// 本地uuid
    private boolean bGetDataFormServer = false;

    public String getsLocalid() {
        return sLocalid;
    }

    public void setsLocalid(String sLocalid) {
        this.sLocalid = sLocalid;
    }

    public boolean isbGetDataFormServer() {
        return bGetDataFormServer;
    }

    public void setbGetDataFormServer(boolean bGetDataFormServer) {
        this.bGetDataFormServer = bGetDataFormServer;
    }

    public int getiLocalStatus() {
        return iLocalStatus;
    }

    public void setiLocalStatus(int iLocalStatus) {
        this.iLocalStatus = iLocalStatus;
    }

    public String getsGeneralid() {
        return sGeneralid;
    }

    public void setsGeneralid(String sGeneralid) {
        this.sGeneralid = sGeneralid;
    }

    public long getlLasttime() {
        return lLasttime;
    }

    public void setlLasttime(long lLasttime) {
        this.lLasttime = lLasttime;
    }

    public String getsContent() {
        return sContent;
    }

    public void setsContent(String sContent) {
        this.sContent = sContent;
    }

    public String getsPcardid() {
        return sPcardid;
    }

    public void setsPcardid(String sPcardid) {
        this.sPcardid = sPcardid;
    }

    public String getsRemarkid() {
        return sRemarkid;
    }

    public void setsRemarkid(String sRemarkid) {
        this.sRemarkid = sRemarkid;
    }

    public String getsRemark() {
        return sRemark;
    }

    public void setsRemark(String sRemark) {
        this.sRemark = sRemark;
    }

    public int getiRemarktype() {
        return iRemarktype;
    }

    public void setiRemarktype(int iRemarktype) {
        this.iRemarktype = iRemarktype;
    }

    public int getiContenttype() {
        return iContenttype;
    }

    public void setiContenttype(int iContenttype) {
        this.iContenttype = iContenttype;
    }

    public String getsAddition() {
        return sAddition;
    }

    public void setsAddition(String sAddition) {
        this.sAddition = sAddition;
    }

    public long getlStarttime() {
        return lStarttime;
    }

    public void setlStarttime(long lStarttime) {
        this.lStarttime = lStarttime;
    }

    public long getlEndtime() {
        return lEndtime;
    }

    public void setlEndtime(long lEndtime) {
        this.lEndtime = lEndtime;
    }

    public long getlRemarktime() {
        return lRemarktime;
    }

    public void setlRemarktime(long lRemarktime) {
        this.lRemarktime = lRemarktime;
    }

    public int getiPageno() {
        return iPageno;
    }

    public void setiPageno(int iPageno) {
        this.iPageno = iPageno;
    }

    public int getiFlag() {
        return iFlag;
    }

    public void setiFlag(int iFlag) {
        this.iFlag = iFlag;
    }

    /**
     * Static accessor for the serialization version constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public CardRemark() {
        // A fresh random UUID serves as both the remark ID and the local ID, so the two start
        // equal; setsRemarkid later changes only the remark ID.
        sRemarkid = QuavovoUtil.randomUUID();
        sLocalid = sRemarkid;

        // The same instant, in milliseconds since the epoch from Date.getTime, is used for both
        // the remark time and the last time, so a new remark has lRemarktime equal to lLasttime.
        Date date = new Date();
        Long lTime = date.getTime();

        lRemarktime = lTime;
        lLasttime = lTime;

        // New remarks start in local status 2 instead of the declared 0.
        iLocalStatus = 2;
    }
}
