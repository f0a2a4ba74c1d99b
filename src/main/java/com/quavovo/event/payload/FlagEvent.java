package com.quavovo.event.payload;

/**
 * Event carrying one int flag, stored as given.
 */
public class FlagEvent extends Event {
    public int flag;

    public FlagEvent(int flag) {
        this.flag = 0;
        this.flag = flag;
    }
}
