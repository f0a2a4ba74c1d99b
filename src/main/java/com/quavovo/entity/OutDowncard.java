/*
 * Holds the result of a card download: the card type, the card data as a string, an extra flag and
 * a signature count.
 */
package com.quavovo.entity;

public class OutDowncard {

	private int iCardType;
	private String sCardData;
	/**
	 * An int rather than a boolean; the code here gives no meaning to its values beyond the
	 * default 0.
	 */
	private int iHasEx;
	private int iSignCount;
	
	/**
	 * The data starts as an empty string and the three numbers at 0, so a result that is never
	 * filled reads as empty rather than null.
	 */
	public OutDowncard(){
		this.iCardType = 0;
		this.sCardData = "";
		this.iHasEx = 0;
		this.iSignCount = 0;
	}

	public int getiCardType() {
		return iCardType;
	}

	public void setiCardType(int iCardType) {
		this.iCardType = iCardType;
	}

	/**
	 * Returns the card data exactly as stored; the code here does not parse it.
	 */
	public String getsCardData() {
		return sCardData;
	}

	public void setsCardData(String sCardData) {
		this.sCardData = sCardData;
	}

	public int getiHasEx() {
		return iHasEx;
	}

	public void setiHasEx(int iHasEx) {
		this.iHasEx = iHasEx;
	}

	public int getiSignCount() {
		return iSignCount;
	}

	public void setiSignCount(int iSignCount) {
		this.iSignCount = iSignCount;
	}

	
	
}
