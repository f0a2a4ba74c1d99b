/*
 * Public-field record of one log entry about a card: card id and name, display, forward and alias
 * names, phone, accept info, send time, size, type, and the a101/a102 and type101/type102 pairs.
 */
package com.quavovo.model;

public class LogItem implements java.io.Serializable {
    public int type;
    public String cardId;
    public String a101;
    public String a102;
    public String acceptInfo;
    public String alias;
    public String cardName;
    public String displayName;
    public String forwardName;
    public String phone;
    public long sendTime;
    public long size;
    public String type101;
    public String type102;
}
