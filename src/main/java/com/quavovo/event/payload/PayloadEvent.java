package com.quavovo.event.payload;

import com.quavovo.model.Summary;

/**
 * Event wrapping one Summary object, held by reference.
 */
public class PayloadEvent extends Event {
    public Summary payload;

    public PayloadEvent(Summary payload) {
        this.payload = payload;
    }
}
