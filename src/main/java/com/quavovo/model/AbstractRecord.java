package com.quavovo.model;

public class AbstractRecord implements java.io.Serializable {
    public int sendFlag;

    public void initDefaults() {
    }
}
