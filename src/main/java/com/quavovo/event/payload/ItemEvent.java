package com.quavovo.event.payload;

import com.quavovo.model.CardData;

/**
 * Event wrapping one CardData item, which may be null.
 */
public class ItemEvent extends Event {
    public CardData item;

    public ItemEvent(CardData item) {
        this.item = item;
    }
}
