/*
 * Holds the input for replying to an introduction: the introduction id, the sender's card id, a
 * remark and its type.
 */
package com.quavovo.entity;

public class InAddintreply {

	public String sIntroid;
	public String sPcardid;               //发出此条介绍的人id
	public String sRemark;
	public int iRemarktype;
	
	/**
	 * Every string starts empty and the remark type starts at 0, so no field is null on a new
	 * object.
	 */
	public InAddintreply(){
		this.sIntroid = "";
		this.sPcardid = "";
		this.sRemark = "";
		this.iRemarktype = 0;		
	}
}
