package com.quavovo.event.payload;

/**
 * Which side an operation covers, used with a Phase by ScopedPhaseEvent.
 */
public enum Scope {
    SELF,
    OTHER,
    FOLDER,
    ALL
}
