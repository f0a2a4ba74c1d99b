package com.quavovo.event.payload;

/**
 * Event pairing a Scope with a Phase to report a stage for that scope.
 */
public class ScopedPhaseEvent extends Event {
    public Scope scope;
    public Phase phase;

    public ScopedPhaseEvent(Scope scope, Phase phase) {
        this.scope = scope;
        this.phase = phase;
    }
}
