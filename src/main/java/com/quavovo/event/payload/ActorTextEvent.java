package com.quavovo.event.payload;

import com.quavovo.event.kind.Actor;

/**
 * Event pairing an Actor with free text; neither value is checked or defaulted.
 */
public class ActorTextEvent extends Event {
    public Actor actor;
    public String text;

    public ActorTextEvent(Actor actor, String text) {
        this.actor = actor;
        this.text = text;
    }
}
