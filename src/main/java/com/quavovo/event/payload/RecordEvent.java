package com.quavovo.event.payload;

import com.quavovo.model.RequestOptions;

/**
 * Event wrapping a RequestOptions object, held by reference and not copied.
 */
public class RecordEvent extends Event {
    public RequestOptions options;

    public RecordEvent(RequestOptions options) {
        this.options = options;
    }
}
