/*
 * Serializable record pairing a sCardid string with two int coordinates, iLatitude and iLongitude;
 * every field has a plain getter and setter that store the value unchanged, with no range checks.
 */
package com.quavovo.entity;

public class Position implements java.io.Serializable {
    private int iLatitude;
    private int iLongitude;
    private String sCardid;

    public int getiLatitude() {
        return iLatitude;
    }

    public void setiLatitude(int iLatitude) {
        this.iLatitude = iLatitude;
    }

    public int getiLongitude() {
        return iLongitude;
    }

    public void setiLongitude(int iLongitude) {
        this.iLongitude = iLongitude;
    }

    public String getsCardid() {
        return sCardid;
    }

    public void setsCardid(String sCardid) {
        this.sCardid = sCardid;
    }
}
