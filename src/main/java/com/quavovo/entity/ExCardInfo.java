/*
 * Holder of exchange details with getters and setters, including an optional CardInfo and two
 * boolean flags.
 */
package com.quavovo.entity;

public class ExCardInfo {

	private String sExid = "";
	private String sUserid = "";
	private long lExdate = 0;
	private String sAcceptaid = "";
	/**
	 * iViewprofile, iStatus and iLocalStatus start at -1, and the times at 0; -1 is read back
	 * until a setter stores another value.
	 */
	private int iViewprofile = -1;
	private int iStatus = -1;
	private long lLasttime = 0;
	private String sCardid = "";
	/**
	 * Null until setCardInfo runs; getCardInfo returns the stored reference, not a copy.
	 */
	private CardInfo cardInfo = null;
	/**
	 * Separate from iStatus; setting one never changes the other.
	 */
	private int iLocalStatus = -1;
	
	/**
	 * Both start false. setExChange and setPeerChange follow boolean-property naming, so their
	 * getters are isExChange and isPeerChange.
	 */
	private boolean isExChange = false;
	private boolean isPeerChange = false;
	
	public int getiLocalStatus() {
		return iLocalStatus;
	}

	public void setiLocalStatus(int iLocalStatus) {
		this.iLocalStatus = iLocalStatus;
	}

	public boolean isExChange() {
		return isExChange;
	}

	public void setExChange(boolean isExChange) {
		this.isExChange = isExChange;
	}

	public boolean isPeerChange() {
		return isPeerChange;
	}

	public void setPeerChange(boolean isPeerChange) {
		this.isPeerChange = isPeerChange;
	}

	public String getsExid() {
		return sExid;
	}

	public void setsExid(String sExid) {
		this.sExid = sExid;
	}

	public String getsUserid() {
		return sUserid;
	}

	public void setsUserid(String sUserid) {
		this.sUserid = sUserid;
	}

	public long getlExdate() {
		return lExdate;
	}

	public void setlExdate(long lExdate) {
		this.lExdate = lExdate;
	}

	public String getsAcceptaid() {
		return sAcceptaid;
	}

	public void setsAcceptaid(String sAcceptaid) {
		this.sAcceptaid = sAcceptaid;
	}

	public int getiViewprofile() {
		return iViewprofile;
	}

	public void setiViewprofile(int iViewprofile) {
		this.iViewprofile = iViewprofile;
	}

	public int getiStatus() {
		return iStatus;
	}

	public void setiStatus(int iStatus) {
		this.iStatus = iStatus;
	}

	public long getlLasttime() {
		return lLasttime;
	}

	public void setlLasttime(long lLasttime) {
		this.lLasttime = lLasttime;
	}

	public String getsCardid() {
		return sCardid;
	}

	public void setsCardid(String sCardid) {
		this.sCardid = sCardid;
	}

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

}
