package com.quavovo.model;

public class AbstractRecord implements java.io.Serializable {
    public int sendFlag;

    /** Each kind of record sets its own row flag (sendFlag) through initDefaults. */
    public AbstractRecord() {
        initDefaults();
    }

    public void initDefaults() {
    }
}
