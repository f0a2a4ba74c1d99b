package com.quavovo.event.kind;

/**
 * Names the kind of change reported by ActionEvent and ChangeEvent.
 */
public enum ChangeKind {
    ADD,
    DELETE,
    MODIFY,
    DEFAULT,
    FOLDER
}
