package com.quavovo.event.payload;

/**
 * Event carrying an int code and a message string, both stored exactly as passed.
 */
public class CodedMessageEvent extends Event {
    public int code;
    public String message;

    public CodedMessageEvent(int code, String message) {
        this.code = 0;
        this.message = "";
        this.code = code;
        this.message = message;
    }
}
