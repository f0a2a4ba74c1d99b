package com.quavovo.event.payload;

public class ProgressEvent extends Event {
    public int index;
    public int position;
    public int size;
    public String text;
    public int total;
    public String type;

    public ProgressEvent(int a0, int a1, String a2) {
    }

    public ProgressEvent() {
    }
}
