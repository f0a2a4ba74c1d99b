/*
 * Public-field record of a card and its sender and owner: card, company, group, department, owner,
 * sender and user ids, group number and type, flags, levels and status pairs. A private content
 * string is read through getContent.
 */
package com.quavovo.model;

public class SenderCardDetail implements java.io.Serializable {
    public String phone;
    public String version;
    public int viewCount;
    public String a;
    public String address;
    public String c;
    public String cardId;
    public String company;
    public String companyId;
    public String departId;
    public String description;
    public int flag;
    public String groupNo;
    public int groupType;
    public int isDefault;
    public int labelType;
    public String mark;
    public int memLevel;
    public String ownerCode;
    public String ownerId;
    public String senderId;
    public String status101;
    public String status102;
    public int type;
    public String userId;
    private String content;

    public String getContent() {
        return content;
    }

    /** The owner's name (owner101). */
    public String getOwnerName() {
        // Reads ownerCode, which is also public, so the field and this getter always agree.
        return ownerCode;
    }
}
