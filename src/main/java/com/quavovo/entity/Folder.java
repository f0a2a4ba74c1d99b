/*
 * Serializable folder record with getters and setters for its id, name, type, range, card count,
 * parent field, user id, sort order, two times and two status fields. It carries no logic; a value
 * stored by a setter is read back unchanged by the matching getter.
 */
package com.quavovo.entity;

import java.io.Serializable;

public class Folder implements Serializable {

    /**
     * Fixed so Folder objects serialized by one build deserialize in another; changing it makes
     * reading older streams fail.
     */
    private static final long serialVersionUID = -3724476745855181352L;

    private String sFoldid  = "";
    private String sFoldname = "";
    private int iType = 0;
    /**
     * Starts at 3, not 0.
     */
    private int iRange = 3;
    private int iCardcount = 0;
    private String sPfoldid = "";
    private String sUserid = "";
    /**
     * 10000 until setiSort stores another value.
     */
    private int iSort = 10000;
    /**
     * lCreatedate, lLasttime, iStatus and iLocalStatus all start at -1, so -1 reads back until a
     * setter stores a value.
     */
    private long lCreatedate = -1;
    private long lLasttime = -1;
    private int iStatus = -1;
    private int iLocalStatus = -1;

    public String getsFoldid() {
        return sFoldid;
    }

    public void setsFoldid(String sFoldid) {
        this.sFoldid = sFoldid;
    }

    public String getsFoldname() {
        return sFoldname;
    }

    public void setsFoldname(String sFoldname) {
        this.sFoldname = sFoldname;
    }

    public int getiType() {
        return iType;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }
    
    
    public int getiRange() {
		return iRange;
	}

	public void setiRange(int iRange) {
		this.iRange = iRange;
	}

	public int getiCardcount() {
        return iCardcount;
    }

    public void setiCardcount(int iCardcount) {
        this.iCardcount = iCardcount;
    }

    public String getsPfoldid() {
        return sPfoldid;
    }

    public void setsPfoldid(String sPfoldid) {
        this.sPfoldid = sPfoldid;
    }

    public String getsUserid() {
        return sUserid;
    }

    public void setsUserid(String sUserid) {
        this.sUserid = sUserid;
    }

    public int getiSort() {
        return iSort;
    }

    public void setiSort(int iSort) {
        this.iSort = iSort;
    }

    public long getlCreatedate() {
        return lCreatedate;
    }

    public void setlCreatedate(long lCreatedate) {
        this.lCreatedate = lCreatedate;
    }

    public long getlLasttime() {
        return lLasttime;
    }

    public void setlLasttime(long lLasttime) {
        this.lLasttime = lLasttime;
    }

    public int getiStatus() {
        return iStatus;
    }

    public void setiStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public int getiLocalStatus() {
        return iLocalStatus;
    }

    public void setiLocalStatus(int iLocalStatus) {
        this.iLocalStatus = iLocalStatus;
    }

    /**
     * Static accessor for the fixed serialVersionUID above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
