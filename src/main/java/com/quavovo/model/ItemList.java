/*
 * A list of ContactEntry records plus a total that is kept apart from the list's size.
 */
package com.quavovo.model;

import java.util.List;

public class ItemList implements java.io.Serializable {
    public List<ContactEntry> entries;
    public int total;
}
