/*
 * Serializable selectable entry with sName, sPaid, sValue, iType, sPYName and a group flag, each
 * behind a getter and setter.
 */
package com.quavovo.entity;

import java.io.Serializable;

public class ChoiceItem  implements Serializable{
	private static final long serialVersionUID = -6799497100216609496L;
	
	private String sName = "";
	private String sPaid = "";
	private String sValue = "";
	/**
	 * -1 until setiType stores a value; the strings above start at "".
	 */
	private int iType = -1;
	
	/**
	 * Package-private with no initializer, so it is null until setPYName runs; that setter drops
	 * the s found in the getter's name.
	 */
	String sPYName;
	private boolean isGroup = false;
	
	public String getsName() {
		return sName;
	}
	public void setsName(String sName) {
		this.sName = sName;
	}
	public String getsPaid() {
		return sPaid;
	}
	public void setsPaid(String sPaid) {
		this.sPaid = sPaid;
	}
	public String getsValue() {
		return sValue;
	}
	public void setsValue(String sValue) {
		this.sValue = sValue;
	}
	public int getiType() {
		return iType;
	}
	public void setiType(int iType) {
		this.iType = iType;
	}
	public String getsPYName() {
		return sPYName;
	}
	public void setPYName(String PYName) {
		this.sPYName = PYName;
	}
	public boolean isGroup() {
		return isGroup;
	}
	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

}
