package com.quavovo.event.payload;

/**
 * Event carrying one int index, stored without range checks.
 */
public class IndexEvent extends Event {
    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}
