package com.quavovo.event.payload;

/**
 * Event carrying a single int code, stored as given.
 */
public class CodeEvent extends Event {
    public int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
