/*
 * Plain holder for an untyped item list, a count and a timestamp, each with a getter and setter.
 */
package com.quavovo.navigation;

import java.util.ArrayList;

public class SyncState {
    private ArrayList items;
    private int count;
    /**
     * Stays -1 until setTimestamp is called.
     */
    private long timestamp = -1L;
    private String label = "";

    public ArrayList getItems() {
        return this.items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
