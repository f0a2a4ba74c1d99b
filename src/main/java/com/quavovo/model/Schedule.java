package com.quavovo.model;

public class Schedule implements java.io.Serializable {
    public int duration;
    public int endTime;
    public String name;
    public int startTime;
    public int mode;
    public int priority;
}
