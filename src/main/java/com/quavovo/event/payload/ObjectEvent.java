package com.quavovo.event.payload;

import com.quavovo.model.CardDetail;

/**
 * Event pairing an untyped value with a CardDetail item; receivers must cast value.
 */
public class ObjectEvent extends Event {
    public Object value;
    public CardDetail item;

    public ObjectEvent(Object value, CardDetail item) {
        this.value = value;
        this.item = item;
    }
}
