/*
 * Serializable record of three string ids, sCardid, sFoldid and sId; each is read and written
 * through a plain getter and setter pair that stores the value unchanged, null included.
 */
package com.quavovo.entity;

public class FolderConfig implements java.io.Serializable {
    private String sCardid;
    private String sFoldid;
    private String sId;

    public String getsCardid() {
        return sCardid;
    }

    public void setsCardid(String sCardid) {
        this.sCardid = sCardid;
    }

    public String getsFoldid() {
        return sFoldid;
    }

    public void setsFoldid(String sFoldid) {
        this.sFoldid = sFoldid;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }
}
