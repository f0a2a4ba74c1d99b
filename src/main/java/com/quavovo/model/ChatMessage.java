package com.quavovo.model;

public class ChatMessage implements java.io.Serializable {
    public int direction;
    public String fromId;
    public int itemType;
    public String name;
    public int readState;
    public int retryState;
    public int sendStatus;
    public long sendTime;
    public String extra;
    public String chatId;
    public String content;

    public String getDisplayName() {
        return name;
    }
}
