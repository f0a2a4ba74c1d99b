package com.quavovo.event.payload;

/**
 * Event with a code, title, text and untyped payload behind getters and setters. Every constructor
 * starts from code -1, empty title and text and a null payload, then applies its arguments through
 * the setters, so any field a constructor does not take keeps that default: a payload event has
 * empty text, and a text event has a null payload.
 */
public class MessageEvent extends Event {
    private int code;
    private String title;
    private String text;
    private Object payload;

    public MessageEvent() {
        this.code = -1;
        this.title = "";
        this.text = "";
        this.payload = null;
    }

    public MessageEvent(int code) {
        this(code, "");
    }

    public MessageEvent(int code, String text) {
        this(code, text, "");
    }

    public MessageEvent(int code, String text, String title) {
        this.code = -1;
        this.title = "";
        this.text = "";
        this.payload = null;
        setCode(code);
        setText(text);
        setTitle(title);
    }

    /**
     * Java picks this overload over the String one only when the second argument's static type is
     * not String; a String argument selects the text constructor.
     */
    public MessageEvent(int code, Object payload, String title) {
        this.code = -1;
        this.title = "";
        this.text = "";
        this.payload = null;
        setCode(code);
        setPayload(payload);
        setTitle(title);
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Object getPayload() {
        return this.payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
