package com.quavovo.event.payload;

import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;

/**
 * Event carrying an Actor, a ChangeKind and a note; the two-argument constructor passes an empty
 * note, so note is null only when a caller passes null.
 */
public class ActionEvent extends Event {
    public Actor actor;
    public ChangeKind kind;
    public String note;

    public ActionEvent(Actor actor, ChangeKind kind, String note) {
        this.note = "";
        this.actor = actor;
        this.kind = kind;
        this.note = note;
    }

    public ActionEvent(Actor actor, ChangeKind kind) {
        this(actor, kind, "");
    }
}
