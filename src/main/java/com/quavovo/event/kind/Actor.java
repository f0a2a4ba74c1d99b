package com.quavovo.event.kind;

/**
 * Two values, SELF and OTHER, carried by ActionEvent and ActorTextEvent.
 */
public enum Actor {
    SELF,
    OTHER
}
