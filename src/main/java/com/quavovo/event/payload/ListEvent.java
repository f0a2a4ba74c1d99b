package com.quavovo.event.payload;

import com.quavovo.model.CardDetail;

import java.util.List;

/**
 * Event holding a list of CardDetail items by reference; the list is not copied.
 */
public class ListEvent extends Event {
    public List<CardDetail> items;

    public ListEvent(List<CardDetail> items) {
        this.items = items;
    }
}
