/*
 * Serializable key record with a name, kind, level, rank, and a start and an end time.
 */
package com.quavovo.model;

public class ItemKey implements java.io.Serializable {
    /**
     * Start and end times are longs; nothing here checks that the start comes before the end.
     */
    private long endTime;
    private int level;
    private int rank;
    private long startTime;
    private int kind;
    private String name;

    public long getEndTime() {
        return endTime;
    }

    public int getLevel() {
        return level;
    }

    public int getRank() {
        return rank;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
