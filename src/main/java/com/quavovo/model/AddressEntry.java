package com.quavovo.model;

public class AddressEntry implements java.io.Serializable {
    public String street;
    public int type;
    public String value;
    public String data;
    public String dataId;
    public int side;

    public AddressEntry(CardDetail a0) {
    }

    public AddressEntry() {
    }
}
