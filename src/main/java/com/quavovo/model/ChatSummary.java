/*
 * A serializable summary of a chat item kept wholly in public fields: ids, sender, company and
 * invite details, status, and two time values, time and chatDate. It has no methods, so callers
 * set and read fields directly and nothing is checked.
 */
package com.quavovo.model;

public class ChatSummary implements java.io.Serializable {
    public int type;
    public String content;
    public String id;
    public String remark;
    public long time;
    public String addition;
    public int category;
    public long chatDate;
    public String chatId;
    public String companyId;
    public String companyName;
    public String contactCardId;
    public String extra;
    public String groupName;
    public String inviteId;
    public int inviteType;
    public String itemValue;
    public String localId;
    public String msgId;
    public String objectId;
    public String sender;
    public String senderId;
    public String senderName;
    public int status;
    public String title;
    public String token;
}
