/*
 * Carries one card record as a serializable set of fields: identifiers, text values such as alias,
 * remark, mobile and mail, counters, status codes and a series of long time values. The detailed
 * content sits in three lists of inner-class records, items, images and bigdata entries, which
 * start null and are supplied through setters. The has methods report whether each list is
 * non-null and non-empty. Several fields can be reached through two accessor pairs with different
 * names, and only setiDistance changes the value it is given.
 */
package com.quavovo.entity;

import com.quavovo.face.model.CardFace;

import java.util.List;
import java.io.Serializable;
import java.util.ArrayList;

public class CardInfo implements Serializable {
    private static final long serialVersionUID = -2969185068514566076L;

    /**
     * Item, Image and Bigdata are non-static inner classes, so each instance is created from an
     * enclosing CardInfo (card.new Item()) and keeps a reference to it.
     */
    public class Item {

        /**
         * Every string field starts as an empty string and every int as 0, so a new item holds no
         * null values until a caller assigns one.
         */
        public String sItemid = "";
        public String sParentitemid = "";
        public int iItemtype = 0;
        public String sItemvalue = "";
        public String sAllpy = "";
        public String sFirstpy = "";
        public String sAllpinhz = "";
        public int iSide = 0;
        public String sAttri = "";
        public int iDisplaytype = 0;
        public String sNospacevalue = "";
        
        /**
         * Item keeps its own card ID, separate from the outer sCardid; only this field is private
         * with accessors, and the rest are public and written directly.
         */
        private String sCardid = "";

		public String getsCardid() {
			return sCardid;
		}

		public void setsCardid(String sCardid) {
			this.sCardid = sCardid;
		}
    }

    /**
     * Image and Bigdata both carry an sBigdataid string; nothing in this class links or checks
     * them against each other.
     */
    public class Image {

        public String sBigdataid = "";
        public int iSide = 0;
        public String sData = "";
    }

    public class Bigdata {
        public String sBigdataid = "";
        public String sData = "";
        public String sAttr = "";
        public int iType = 0;
    }

    /**
     * String fields start empty rather than null; setters accept any value, null included.
     */
    private String sExid = "";
    private String sUserid = "";
    private String sCardid = "";
    private String sPrecarid = "";
    private String sPeercarid = "";
    private String sAlias = "";
    private String sCardRemark = "";

    private String sRemark = "";// 名片备注

    /**
     * These lists start null, so callers should test them with the has methods before iterating.
     * Java serialization of a card only succeeds while they hold no elements, since the inner
     * element classes do not implement Serializable.
     */
    private ArrayList<Item> listItems = null;
    private ArrayList<Image> listImages = null;
    private ArrayList<Bigdata> listBigdatas = null;

    private String sCarddata = "";
    // 转发
    private int i10 = 0;
    // 分享
    private int i11 = 0;
    // 介绍
    private int i12 = 0;
    private int iSource = 0;
    /**
     * Unlike most numeric fields, which start at 0, the card type, the ex source and the local
     * status start at -1, and iDownFlag starts at 3.
     */
    private int iCardtype = -1;
    private int iType = 0;
    private int iSort = 0;
    private int iStatus = 0;
    private int iAutoreply = 0;
    private int iSigncount = 0;
    private int iDistance = 0;

    public int getiExSource() {
        return iExSource;
    }

    public void setiExSource(int iExSource) {
        this.iExSource = iExSource;
    }

    private int iExSource = -1;

    private String s101 = "";
    private String s102 = "";

    private String sMobile = "";

    private String sMail = "";

    private long lSendtime = 0;
    private long lReceivetime = 0;
    private long lReplytime = 0;
    private long lInputtime = 0;
    private long lIntrotime = 0;
    /**
     * lLasttime, lExLasttime and lRemarkLastUpdate start at -1 while the other times start at 0,
     * so -1 is what a new card reports until a setter runs.
     */
    private long lLasttime = -1;
    private long lExLasttime = -1;
    private long lRemarkLastUpdate = -1;
    private int iValidtime = 0;
    private long lSettime = 0;
    private String sAuthcode = "";
    private String sTempid = "";

    public String getsCardRemark() {
        return sCardRemark;
    }

    public void setsCardRemark(String sCardRemark) {
        this.sCardRemark = sCardRemark;
    }

    private String s101PY = "";
    private String s102PY = "";

    private int iDetail = 0;
    private int iLocalStatus = -1;// 卡片状态

    public String getsMobile() {
        return sMobile;
    }

    public void setsMobile(String sMobile) {
        this.sMobile = sMobile;
    }

    public String getsPeercarid() {
        return sPeercarid;
    }

    public void setsPeercarid(String sPeercarid) {
        this.sPeercarid = sPeercarid;
    }

    public int getiDistance() {
        return iDistance;
    }

    // 距离按整百向下取整
    public void setiDistance(int iDistance) {
        // Integer division truncates toward zero: 1250 becomes 1200 and 99 becomes 0, while -150
        // becomes -100, not -200.
        this.iDistance = iDistance / 100 * 100;
    }

    public int getiLocalStatus() {
        return iLocalStatus;
    }

    public void setiLocalStatus(int iLocalStatus) {
        this.iLocalStatus = iLocalStatus;
    }

    private int iDownFlag = 3;

    /**
     * getAuthcode and setAuthcode share sAuthcode with getsAuthcode and setsAuthcode; either pair
     * reads and writes the same field.
     */
    public String getAuthcode() {
        return sAuthcode;
    }

    public void setAuthcode(String authcode) {
        this.sAuthcode = authcode;
    }

    /**
     * Same field as getiValidtime and setiValidtime.
     */
    public int getValidTime() {
        return iValidtime;
    }

    public void setValidTime(int validTime) {
        this.iValidtime = validTime;
    }

    /**
     * Same field as getlSettime and setlSettime; the setter here is spelled setSetTime.
     */
    public long getSettime() {
        return lSettime;
    }

    public void setSetTime(long setTime) {
        this.lSettime = setTime;
    }

    /**
     * Same field as getsAlias and setsAlias.
     */
    public String getAlias() {
        return sAlias;
    }

    public void setAlias(String alias) {
        this.sAlias = alias;
    }

    /**
     * Same field as getsCarddata and setsCarddata.
     */
    public String getCarddata() {
        return sCarddata;
    }

    public void setCarddata(String carddata) {
        this.sCarddata = carddata;
    }

    /**
     * getForward, getShare and getIntro read i10, i11 and i12, the same fields also exposed as
     * geti10, geti11 and geti12.
     */
    public int getForward() {
        return i10;
    }

    public void setForward(int forward) {
        this.i10 = forward;
    }

    public int getShare() {
        return i11;
    }

    public void setShare(int share) {
        this.i11 = share;
    }

    public int getIntro() {
        return i12;
    }

    public void setIntro(int intro) {
        this.i12 = intro;
    }

    /**
     * Same field as getiStatus and setiStatus.
     */
    public int getStatus() {
        return iStatus;
    }

    public void setStatus(int status) {
        this.iStatus = status;
    }

    /**
     * The send, receive, reply and input time accessors here share their fields with the getl and
     * setl pairs further down.
     */
    public long getSendTime() {
        return lSendtime;
    }

    public void setSendTime(long sendTime) {
        this.lSendtime = sendTime;
    }

    public long getReceiveTime() {
        return lReceivetime;
    }

    public void setReceiveTime(long receiveTime) {
        this.lReceivetime = receiveTime;
    }

    public long getReplyTime() {
        return lReplytime;
    }

    public void setReplyTime(long replyTime) {
        this.lReplytime = replyTime;
    }

    public long getInputTime() {
        return lInputtime;
    }

    public void setInputTime(long inputTime) {
        this.lInputtime = inputTime;
    }

    public String gets101PY() {
        return s101PY;
    }

    public void sets101PY(String s101py) {
        s101PY = s101py;
    }

    public String gets102PY() {
        return s102PY;
    }

    public void sets102PY(String s102py) {
        s102PY = s102py;
    }

    public String getsExid() {
        return sExid;
    }

    public void setsExid(String sExid) {
        this.sExid = sExid;
    }

    public String getsUserid() {
        return sUserid;
    }

    public void setsUserid(String sUserid) {
        this.sUserid = sUserid;
    }

    public String getsCardid() {
        return sCardid;
    }

    public void setsCardid(String sCardid) {
        this.sCardid = sCardid;
    }

    public String getsPrecarid() {
        return sPrecarid;
    }

    public void setsPrecarid(String sPrecarid) {
        this.sPrecarid = sPrecarid;
    }

    public String getsAlias() {
        return sAlias;
    }

    public void setsAlias(String sAlias) {
        this.sAlias = sAlias;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this card.
     */
    public ArrayList<Item> getListItems() {
        return listItems;
    }

    /**
     * Treats a null list and an empty list alike, returning false for both.
     */
    public boolean hasListItems() {
        return listItems != null && listItems.size() > 0;
    }

    /**
     * Stores the caller's list as given; passing null returns the card to having no items.
     */
    public void setListItems(ArrayList<Item> listItems) {
        this.listItems = listItems;
    }

    public ArrayList<Image> getListImages() {
        return listImages;
    }

    public boolean hasListImages() {
        return listImages != null && listImages.size() > 0;
    }

    public void setListImages(ArrayList<Image> listImages) {
        this.listImages = listImages;
    }

    public ArrayList<Bigdata> getListBigdatas() {
        return listBigdatas;
    }

    public boolean hasListBigdatas() {
        return listBigdatas != null && listBigdatas.size() > 0;
    }

    public void setListBigdatas(ArrayList<Bigdata> listBigdatas) {
        this.listBigdatas = listBigdatas;
    }

    public String getsCarddata() {
        return sCarddata;
    }

    public void setsCarddata(String sCarddata) {
        this.sCarddata = sCarddata;
    }

    public int geti10() {
        return i10;
    }

    public void seti10(int i10) {
        this.i10 = i10;
    }

    public int geti11() {
        return i11;
    }

    public void seti11(int i11) {
        this.i11 = i11;
    }

    public int geti12() {
        return i12;
    }

    public void seti12(int i12) {
        this.i12 = i12;
    }

    public int getiSource() {
        return iSource;
    }

    public void setiSource(int iSource) {
        this.iSource = iSource;
    }

    public int getiCardtype() {
        return iCardtype;
    }

    public void setiCardtype(int iCardtype) {
        this.iCardtype = iCardtype;
    }

    public int getiType() {
        return iType;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public int getiSort() {
        return iSort;
    }

    public void setiSort(int iSort) {
        this.iSort = iSort;
    }

    public int getiStatus() {
        return iStatus;
    }

    public void setiStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public int getiAutoreply() {
        return iAutoreply;
    }

    public void setiAutoreply(int iAutoreply) {
        this.iAutoreply = iAutoreply;
    }

    public int getiSigncount() {
        return iSigncount;
    }

    public void setiSigncount(int iSigncount) {
        this.iSigncount = iSigncount;
    }

    public String gets101() {
        return s101;
    }

    public void sets101(String s101) {
        this.s101 = s101;
    }

    public String gets102() {
        return s102;
    }

    public void sets102(String s102) {
        this.s102 = s102;
    }

    public long getlSendtime() {
        return lSendtime;
    }

    public void setlSendtime(long lSendtime) {
        this.lSendtime = lSendtime;
    }

    public long getlReceivetime() {
        return lReceivetime;
    }

    public void setlReceivetime(long lReceivetime) {
        this.lReceivetime = lReceivetime;
    }

    public long getlReplytime() {
        return lReplytime;
    }

    public void setlReplytime(long lReplytime) {
        this.lReplytime = lReplytime;
    }

    public long getlInputtime() {
        return lInputtime;
    }

    public void setlInputtime(long lInputtime) {
        this.lInputtime = lInputtime;
    }

    public long getlIntrotime() {
        return lIntrotime;
    }

    public void setlIntrotime(long lIntrotime) {
        this.lIntrotime = lIntrotime;
    }

    public long getlLasttime() {
        return lLasttime;
    }

    public void setlLasttime(long lLasttime) {
        this.lLasttime = lLasttime;
    }

    public long getlExLasttime() {
        return lExLasttime;
    }

    public void setlExLasttime(long lExLasttime) {
        this.lExLasttime = lExLasttime;
    }

    public long getlRemarkLastUpdate() {
        return lRemarkLastUpdate;
    }

    public void setlRemarkLastUpdate(long lRemarkLastUpdate) {
        this.lRemarkLastUpdate = lRemarkLastUpdate;
    }

    public int getiValidtime() {
        return iValidtime;
    }

    public void setiValidtime(int iValidtime) {
        this.iValidtime = iValidtime;
    }

    public long getlSettime() {
        return lSettime;
    }

    public void setlSettime(long lSettime) {
        this.lSettime = lSettime;
    }

    public String getsAuthcode() {
        return sAuthcode;
    }

    public void setsAuthcode(String sAuthcode) {
        this.sAuthcode = sAuthcode;
    }

    public String getsTempid() {
        return sTempid;
    }

    public void setsTempid(String sTempid) {
        this.sTempid = sTempid;
    }

    public int getiDetail() {
        return iDetail;
    }

    public void setiDetail(int iDetail) {
        this.iDetail = iDetail;
    }

    public int getiDownFlag() {
        return iDownFlag;
    }

    public void setiDownFlag(int iDownFlag) {
        this.iDownFlag = iDownFlag;
    }

    /**
     * The no-argument constructor sets nothing beyond the field initializers.
     */
    public CardInfo() {
        super();
    }

    /**
     * Static accessor for the serialization version constant; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getsRemark() {
        return sRemark;
    }

    public void setsRemark(String sRemark) {
        this.sRemark = sRemark;
    }

    public String getsMail() {
        return sMail;
    }

    public void setsMail(String sMail) {
        this.sMail = sMail;
    }

	/**
	 * Public field assigned directly, with no accessor; it starts null.
	 */
	public CardFace photo;
}
