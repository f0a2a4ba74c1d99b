/*
 * Serializable entry with public street, type, value, data, dataId and side fields, tied to the
 * CardDetail given at construction.
 */
package com.quavovo.model;

public class AddressEntry implements java.io.Serializable {
    public String street;
    public int type;
    public String value;
    public String data;
    public String dataId;
    public int side;

    /** 所属名片 */
    private final CardDetail card;

    public AddressEntry(CardDetail card) {
        this.card = card;
    }
}
