/*
 * Holds one introduction entry for a list: its id, four related CardInfo records, the introduction
 * date and a new-item count. It implements Serializable, so serializing an instance also
 * serializes every CardInfo it holds.
 */
package com.quavovo.entity;

import java.io.Serializable;

public class OutEnumintro implements Serializable{

	/**
	 * Unlike most types in this package, the id starts as null rather than an empty string, so
	 * callers must check for null before using it.
	 */
	private String sIntroId;
	/**
	 * All four card references start as null; any that is set must be serializable, or Java
	 * serialization of this object fails.
	 */
	private CardInfo cIntrcard0;
	private CardInfo cIntrcard1;
	private CardInfo cReqcard;
	private CardInfo cIntredcard;
	private long lIntrdate;
	private int iNewcount;
	
	/**
	 * Sets each field to its Java default, so a new entry has no id, no cards, date 0 and count 0.
	 */
	public OutEnumintro(){
		this.sIntroId = null;
		this.cIntrcard0 = null;
		this.cIntrcard1 = null;
		this.cReqcard = null;
		this.cIntredcard = null;
		this.lIntrdate = 0;
		this.iNewcount = 0;
	}

	public String getsIntroId() {
		return sIntroId;
	}

	public void setsIntroId(String sIntroId) {
		this.sIntroId = sIntroId;
	}

	/**
	 * Returns the reference that was stored, not a copy, so changing the returned card changes
	 * this entry.
	 */
	public CardInfo getcIntrcard0() {
		return cIntrcard0;
	}

	public void setcIntrcard0(CardInfo cIntrcard0) {
		this.cIntrcard0 = cIntrcard0;
	}

	public CardInfo getcIntrcard1() {
		return cIntrcard1;
	}

	public void setcIntrcard1(CardInfo cIntrcard1) {
		this.cIntrcard1 = cIntrcard1;
	}

	public CardInfo getcReqcard() {
		return cReqcard;
	}

	public void setcReqcard(CardInfo cReqcard) {
		this.cReqcard = cReqcard;
	}

	public CardInfo getcIntredcard() {
		return cIntredcard;
	}

	public void setcIntredcard(CardInfo cIntredcard) {
		this.cIntredcard = cIntredcard;
	}

	public long getlIntrdate() {
		return lIntrdate;
	}

	public void setlIntrdate(long lIntrdate) {
		this.lIntrdate = lIntrdate;
	}

	/**
	 * The count starts at 0 and changes only through the setter.
	 */
	public int getiNewcount() {
		return iNewcount;
	}

	public void setiNewcount(int iNewcount) {
		this.iNewcount = iNewcount;
	}
}
