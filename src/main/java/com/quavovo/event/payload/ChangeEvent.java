package com.quavovo.event.payload;

import com.quavovo.event.kind.ChangeKind;

/**
 * Event carrying a ChangeKind and a note; the one-argument form supplies an empty note instead of
 * null.
 */
public class ChangeEvent extends Event {
    public ChangeKind kind;
    public String note;

    public ChangeEvent(ChangeKind kind, String note) {
        this.note = "";
        this.kind = kind;
        this.note = note;
    }

    public ChangeEvent(ChangeKind kind) {
        this(kind, "");
    }
}
