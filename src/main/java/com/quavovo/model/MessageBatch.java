/*
 * Batch of MessageItem records with a timestamp and a count; the list starts empty, not null.
 */
package com.quavovo.model;

import java.util.ArrayList;

public class MessageBatch implements java.io.Serializable {
    public ArrayList<MessageItem> items = new ArrayList<MessageItem>();
    public long timestamp;
    public int count;
}
