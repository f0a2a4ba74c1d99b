/*
 * A plain serializable record with public fields for ids, sender, peers, token, level and two long
 * time values, and no methods or checks.
 */
package com.quavovo.model;

public class AuthInfo implements java.io.Serializable {
    public String remark;
    public String authId;
    public String content;
    public String extra;
    public String groupId;
    public String groupName;
    public String msgId;
    public String objectId;
    public String peer101;
    public String peer102;
    public String peerId;
    public int peerLevel;
    public long reqTime;
    public String sender;
    public String senderName;
    public long time;
    public String token;
}
