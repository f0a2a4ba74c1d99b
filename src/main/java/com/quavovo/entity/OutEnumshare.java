/*
 * Holds the shared fields of a card exchange: a card id with its s101 and s102 values, and the
 * source card id with its own pair.
 */
package com.quavovo.entity;

import java.io.Serializable;

public class OutEnumshare implements Serializable{

	/**
	 * Kept fixed so that serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = -2677154500356828895L;
	/**
	 * 用于名片交换时获取共有的字段
	 */
	public String sCardid;
	public String s101;
	public String s102;
	/**
	 * These three fields mirror sCardid, s101 and s102 for the source card.
	 */
	public String sSrccardid;
	public String sSrc101;
	public String sSrc102;

	/**
	 * All six strings start empty so none is null on a new object.
	 */
	public OutEnumshare(){
		this.sCardid="";
		this.s101="";
		this.s102="";
		this.sSrccardid="";
		this.sSrc101="";
		this.sSrc102="";
	}

}
