package com.quavovo.data.index;

import java.util.Hashtable;

/**
 * Wraps a Hashtable from Short to name that stays null until assigned.
 */
public class ShortStringMap {
    public Hashtable<Short, String> nameById;

    public ShortStringMap() {
        nameById = null;
    }
}
