package com.quavovo.model;

/** A message-list row; its row kind is the itemType the list adapter reads. */
public class ChatMessage extends ExtendedItem {
    public int direction;
    public String fromId;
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
