package com.quavovo.event.payload;

/**
 * Start, cancel or end stage, paired with a Scope in ScopedPhaseEvent.
 */
public enum Phase {
    START,
    CANCEL,
    END
}
