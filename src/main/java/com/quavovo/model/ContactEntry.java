/*
 * Serializable record of one contact entry with public fields only; ItemList carries a list of
 * these.
 */
package com.quavovo.model;

public class ContactEntry implements java.io.Serializable {
    public int count;
    public String name;
    public int result;
    public String signName;
    public long signTime;
    public long timestamp;
}
