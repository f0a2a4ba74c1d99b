package com.quavovo.data.index;

import java.util.Hashtable;
import java.util.List;

/**
 * Wraps a Hashtable from name to a list of Shorts that stays null until assigned.
 */
public class ShortListIndex {
    public Hashtable<String, List<Short>> indexByName;

    public ShortListIndex() {
        indexByName = null;
    }
}
