/*
 * Serializable record for one chat participant. It holds public group, level, card and s101/s102
 * fields, plus a private count, sender id, user id and last time behind getters and setters. It
 * also offers a check for one fixed sender id.
 */
package com.quavovo.entity;

import java.io.Serializable;

public class ChatPerson implements Serializable {

	private static final long serialVersionUID = 1163476089448360885L;
	
	public String groupno;
	public String memlevel;
	public String cardid;
	private int iCount = 0;
	public String s101;
	public String s102;
	private String sSenderid = "";
	private String sUserid = "";
	private long lLasttime = 0;
	
	public int getiCount() {
		return iCount;
	}
	public void setiCount(int iCount) {
		this.iCount = iCount;
	}
	public String gets101() {
		return s101;
	}
	public void sets101(String s101) {
		this.s101 = s101;
	}
	public String gets102() {
		return s102;
	}
	public void sets102(String s102) {
		this.s102 = s102;
	}
	public String getsSenderid() {
		return sSenderid;
	}
	public void setsSenderid(String sSenderid) {
		this.sSenderid = sSenderid;
	}
	public String getsUserid() {
		return sUserid;
	}
	public void setsUserid(String sUserid) {
		this.sUserid = sUserid;
	}
	public long getlLasttime() {
		return lLasttime;
	}
	public void setlLasttime(long lLasttime) {
		this.lLasttime = lLasttime;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Case-sensitive comparison of sSenderid with "systemid". sSenderid starts as "", so a fresh
	 * object gives false, and after setsSenderid(null) the equals call throws
	 * NullPointerException.
	 */
	public boolean isSystemId(){
		if(sSenderid.equals("systemid"))
		{
			return true;
		}
		return false;
	}
}
