/*
 * Serializable public-field row: chat source id, name, message id, logo, content, time, type, sort
 * and badge.
 */
package com.quavovo.entity;

import java.io.Serializable;

public class ChatMessage implements Serializable {

    private static final long serialVersionUID = 1300937272741716931L;

    /**
     * Values match Chat's TYPE_PERSON_CHAT, TYPE_GROUP_CHAT and TYPE_SYS_EXCHANGE; new objects
     * start as TYPE_PERSON with iSort 2 and iBadge 0.
     */
    public static final int TYPE_PERSON = 0;
    public static final int TYPE_GROUP  = 8;
    public static final int TYPE_SYS	= 11;
    
    public String sChatFromId;
    public String sName;
    public String sMessageId;
    public String sLogo;
    public String sContent;
    public long   lTime;
    public int    iType = TYPE_PERSON;
    public int    iSort = 2;
    public int    iBadge = 0;
}
