package com.quavovo.model;


public class AlbumImageKeyValue implements java.io.Serializable {
    private int value;
    public String key;

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * The content set with setKey, as it is sent to the server.
     */
    public String getLink() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
