package com.quavovo.data.index;

/**
 * Text paired with a position; the text starts empty, not null.
 */
public class PendingText {
    public int position;
    public String text;

    public PendingText() {
        text = "";
    }
}
