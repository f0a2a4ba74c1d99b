/*
 * Group of GroupEntry items with an update time and a total; each GroupEntry holds a reference to
 * the group it was built with.
 */
package com.quavovo.model;

import java.util.ArrayList;

public class EntryGroup implements java.io.Serializable {
    private ArrayList<GroupEntry> entries;
    private long updated;
    private int total;

    public ArrayList<GroupEntry> getEntries() {
        return entries;
    }

    /**
     * Keeps the given list itself without copying; total is set on its own and is not derived from
     * the list's size.
     */
    public void setEntries(ArrayList<GroupEntry> entries) {
        this.entries = entries;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
