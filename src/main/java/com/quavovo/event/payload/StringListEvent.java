package com.quavovo.event.payload;

import com.quavovo.model.CardData;

import java.util.ArrayList;

/**
 * Event pairing a list of names with a CardData item; the list is kept by reference.
 */
public class StringListEvent extends Event {
    public ArrayList<String> names;
    public CardData item;

    public StringListEvent(ArrayList<String> names, CardData item) {
        this.names = names;
        this.item = item;
    }
}
