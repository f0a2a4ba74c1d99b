package com.quavovo.event.payload;

/**
 * Event carrying a boxed Boolean, so the value may also be null.
 */
public class BoolEvent extends Event {
    public Boolean enabled;

    public BoolEvent(Boolean enabled) {
        this.enabled = enabled;
    }
}
