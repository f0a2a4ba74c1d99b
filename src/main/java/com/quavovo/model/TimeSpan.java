/*
 * Time span with start and end times, a level and a status.
 */
package com.quavovo.model;

public class TimeSpan implements java.io.Serializable {
    /**
     * Nothing here checks that endTime falls after startTime.
     */
    private long endTime;
    private int level;
    private long startTime;
    private int status;

    public long getEndTime() {
        return endTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
