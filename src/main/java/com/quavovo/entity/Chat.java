/*
 * Serializable, cloneable value object for one chat entry. It mixes private fields, reached
 * through getters and setters, with public fields read and written directly. Several accessors map
 * onto public fields under other names, so both routes share one value. Attachments are kept in a
 * list whose size is copied into attachcount only by setAttachfiles. clone gives a shallow copy
 * that shares every list and builder with the source.
 */
package com.quavovo.entity;

import android.text.SpannableStringBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class Chat implements Serializable,Cloneable {

    /**
     * Fixed so Chat objects serialized by one build still deserialize in another; changing it
     * makes reading older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2314498552018878022L;

    public int type;
    public String groupid;
    public long id;
    public int timestamp;
    /**
     * The private String fields start as empty strings and the private ints at 0, so their getters
     * return "" or 0 before any setter runs; public String fields such as s101 or chatid stay null
     * until assigned.
     */
    private String sCardid = "";
    /**
     * Null until setListCardids stores a list; the setter keeps the caller's reference, so later
     * edits to that list show here.
     */
    private ArrayList<String> listCardids;
    private String sContent = "";
    private int iContenttype = 0;
    private int iChattype = 0;
    public int iStatus = 0;
    private String sOcardid = "";
    private String sO101 = "";
    private String sO102 = "";
    private int iOchat = 0;
    private long lIntrdate = 0;
    private String sChatid = "";
    private String sGeneralid = "";
    private int iLayoutID = 0;
    public int chatobj = 0;
    public String senderid = "";
    public String senderuserid = "";
    /**
     * Starts as an empty list, so getAttachfiles on a fresh object returns an empty list, not
     * null.
     */
    private ArrayList<Attach> attachfiles = new ArrayList<Attach>();
    /**
     * Only setAttachfiles updates this count; adding through the list from getAttachfiles leaves
     * it unchanged.
     */
    public int attachcount;
    public boolean isRepeat = false;
    /**
     * The values 0, 8 and 11 match ChatMessage.TYPE_PERSON, TYPE_GROUP and TYPE_SYS.
     */
    public static final int TYPE_PERSON_CHAT = 0;
    public static final int TYPE_GROUP_CHAT = 8;
    public static final int TYPE_SYS_EXCHANGE = 11;
    public static final int TYPE_SYS_REPLY = 12;
    public static final int TYPE_SYS_FORWORD = 13;
    
    public SpannableStringBuilder chatContent;
    public String s101;
    public String s102;
    public String chatid;
    public String remark;
    public long chatdate;
    public int sendertype;
    public String sender101;
    public String sender102;
    public String chatfromid;
    public String contactcardid;
    public String contactcard101;
    
    public long startid;
    public long endid;
    
    public String vagueID;
    
    public ArrayList<String> ids;
    public ArrayList<String> names;
    
	
	public int flag;
    public int pageno;
    public int countperpage;
    public int starttime;
    public int endtime;
    public int resultCode;
    
	
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    
    public String getsCardid() {
        return sCardid;
    }

    public void setsCardid(String sCardid) {
        this.sCardid = sCardid;
    }

    public ArrayList<String> getListCardids() {
        return listCardids;
    }
    public void setListCardids(ArrayList<String> listCardids) {
        this.listCardids = listCardids;
    }

    public String getsContent() {
        return sContent;
    }

    public void setsContent(String sContent) {
        this.sContent = sContent;
    }

    public int getiContenttype() {
        return iContenttype;
    }

    public void setiContenttype(int iContenttype) {
        this.iContenttype = iContenttype;
    }

    public String getsOcardid() {
        return sOcardid;
    }

    public void setsOcardid(String sOcardid) {
        this.sOcardid = sOcardid;
    }

    public String getsO101() {
        return sO101;
    }

    public void setsO101(String sO101) {
        this.sO101 = sO101;
    }

    public String getsO102() {
        return sO102;
    }

    public void setsO102(String sO102) {
        this.sO102 = sO102;
    }

    public int getiOchat() {
        return iOchat;
    }

    public void setiOchat(int iOchat) {
        this.iOchat = iOchat;
    }

    public long getlIntrdate() {
        return lIntrdate;
    }

    public void setlIntrdate(long lIntrdate) {
        this.lIntrdate = lIntrdate;
    }

    public String getsChatid() {
        return sChatid;
    }

    public void setsChatid(String sChatid) {
        this.sChatid = sChatid;
    }

    public String getsGeneralid() {
        return sGeneralid;
    }

    public void setsGeneralid(String sGeneralid) {
        this.sGeneralid = sGeneralid;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Reads and writes the public chatdate field under an l-prefixed name, as getsRemark,
     * getiChatobj and getsName do with remark, chatobj and s101.
     */
    public long getlChatdate() {
        return chatdate;
    }

    public void setlChatdate(long lChatdate) {
        this.chatdate = lChatdate;
    }

    public String getsRemark() {
        return remark;
    }

    public void setsRemark(String sRemark) {
        this.remark = sRemark;
    }

    public int getiChattype() {
        return iChattype;
    }

    public void setiChattype(int iChattype) {
        this.iChattype = iChattype;
    }

    public int getiChatobj() {
        return chatobj;
    }

    public void setiChatobj(int iChatobj) {
        this.chatobj = iChatobj;
    }

    public int getiLayoutID() {
        return iLayoutID;
    }

    public void setiLayoutID(int iLayoutID) {
        this.iLayoutID = iLayoutID;
    }

    public int getiStatus() {
        return iStatus;
    }

    public void setiStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public String getsName() {
        return s101;
    }

    public void setsName(String sName) {
        this.s101 = sName;
    }

    public SpannableStringBuilder getChatContent() {
        return chatContent;
    }

    public void setChatContent(SpannableStringBuilder chatContent) {
        this.chatContent = chatContent;
    }

    public void setAttachfiles(ArrayList<Attach> attachfiles) {
        // Appends to the existing entries rather than replacing them, so calling this twice with the
        // same list doubles the entries. attachcount becomes the total after the append. A null
        // argument makes addAll throw.
        this.attachfiles = new ArrayList<Attach>(this.attachfiles);
        this.attachfiles.addAll(attachfiles);
        this.attachcount = this.attachfiles.size();
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Attach> getAttachfiles() {
        return attachfiles;
    }

    /**
     * Shallow copy from Object.clone: primitives are copied, while attachfiles, listCardids, ids,
     * names and chatContent are shared, so changing one of them through the copy also changes the
     * source.
     */
    @Override
    public Object clone() {
        Chat copy = null;
        try {
            copy = (Chat) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }
    
}
