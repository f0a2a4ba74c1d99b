/*
 * Holds one word of an introduction: the card id, the s101 and s102 values, a remark, its content
 * type and a time.
 */
package com.quavovo.entity;

public class OutEnumintroword {

	public String sCardid;
	public String s101;
	public String s102;
	public String sRemark;
	public int iContenttype;
	public long lTime;
	
	/**
	 * Every string starts empty and both numbers at 0.
	 */
	public OutEnumintroword(){
		this.sCardid = "";
		this.s101 = "";
		this.s102 = "";
		this.sRemark = "";
		this.iContenttype = 0;
		this.lTime = 0;
	}
}
