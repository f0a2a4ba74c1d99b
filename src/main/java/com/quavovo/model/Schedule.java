/*
 * Public-field schedule record: a name, start and end times, a duration, a mode and a priority.
 */
package com.quavovo.model;

public class Schedule implements java.io.Serializable {
    public long duration;
    public long endTime;
    public String name;
    public long startTime;
    public int mode;
    public int priority;
}
