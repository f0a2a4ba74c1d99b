/*
 * Parameter holder with sCardid, sAuthcode, sFoldid, sPaid and sPcardid strings, iAction, iVpi,
 * iAuto and lValidtime numbers, and a list of ids.
 */
package com.quavovo.entity;

import java.util.ArrayList;

public class ExchangeParam {

	private String sCardid = "";
	private String sAuthcode = "";
	private String sFoldid = "";
	private String sPaid = "";
	private String sPcardid = "";
	/**
	 * iAction starts at -1, iAuto at 1, iVpi and lValidtime at 0, and the strings at ""; these are
	 * read back if no setter runs.
	 */
	private int iAction = -1;
	private int iVpi = 0;
	private int iAuto = 1;
	private long lValidtime = 0L;
	/**
	 * Unlike the strings this has no default, so getListAids returns null until setListAids runs;
	 * the setter keeps the caller's list, not a copy.
	 */
	private ArrayList<String> listAids;

	public String getsCardid() {
		return sCardid;
	}

	public void setsCardid(String sCardid) {
		this.sCardid = sCardid;
	}

	public String getsAuthcode() {
		return sAuthcode;
	}

	public void setsAuthcode(String sAuthcode) {
		this.sAuthcode = sAuthcode;
	}

	public String getsFoldid() {
		return sFoldid;
	}

	public void setsFoldid(String sFoldid) {
		this.sFoldid = sFoldid;
	}

	public String getsPaid() {
		return sPaid;
	}

	public void setsPaid(String sPaid) {
		this.sPaid = sPaid;
	}

	public ArrayList<String> getListAids() {
		return listAids;
	}

	public void setListAids(ArrayList<String> listAids) {
		this.listAids = listAids;
	}

	public int getiAction() {
		return iAction;
	}

	public void setiAction(int iAction) {
		this.iAction = iAction;
	}

	public String getsPcardid() {
		return sPcardid;
	}

	public void setsPcardid(String sPcardid) {
		this.sPcardid = sPcardid;
	}

	public int getiVpi() {
		return iVpi;
	}

	public void setiVpi(int iVpi) {
		this.iVpi = iVpi;
	}

	public int getiAuto() {
		return iAuto;
	}

	public void setiAuto(int iAuto) {
		this.iAuto = iAuto;
	}

	public long getlValidtime() {
		return lValidtime;
	}

	public void setlValidtime(long lValidtime) {
		this.lValidtime = lValidtime;
	}

}
