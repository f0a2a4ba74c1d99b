package com.quavovo.event.payload;

/**
 * Event carrying one string, stored as given, null included.
 */
public class StringEvent extends Event {
    public String text;

    public StringEvent(String text) {
        this.text = text;
    }
}
