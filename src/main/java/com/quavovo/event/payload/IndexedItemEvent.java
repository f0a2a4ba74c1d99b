package com.quavovo.event.payload;

import com.quavovo.model.CardDetail;

/**
 * Event pairing an int index with a CardDetail item; neither is validated.
 */
public class IndexedItemEvent extends Event {
    public int index;
    public CardDetail item;

    public IndexedItemEvent(int index, CardDetail item) {
        this.index = index;
        this.item = item;
    }
}
