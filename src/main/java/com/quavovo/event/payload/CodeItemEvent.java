package com.quavovo.event.payload;

import com.quavovo.model.CardData;

/**
 * Event carrying an int code and optionally a CardData item; the one-argument constructor leaves
 * item null.
 */
public class CodeItemEvent extends Event {
    public int code;
    public CardData item;

    public CodeItemEvent(int code) {
        this.code = 0;
        this.code = code;
    }

    public CodeItemEvent(int code, CardData item) {
        this.code = 0;
        this.code = code;
        this.item = item;
    }
}
