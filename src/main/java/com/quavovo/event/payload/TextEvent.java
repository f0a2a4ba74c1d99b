package com.quavovo.event.payload;

/**
 * Event carrying one text string, stored exactly as passed.
 */
public class TextEvent extends Event {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
