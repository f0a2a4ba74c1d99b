package com.quavovo.event.payload;

/**
 * Event carrying a single int number, stored as given.
 */
public class NumberEvent extends Event {
    public int number;

    public NumberEvent(int number) {
        this.number = number;
    }
}
