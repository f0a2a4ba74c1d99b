/*
 * Holds the attributes of one group as plain public fields so it can be filled from data and
 * passed between components, including through Java serialization.
 */
package com.quavovo.entity;

import java.io.Serializable;

/**
 * 群组相关对象 类
 * 
 * 
 */
public class Group implements Serializable{

	/**
	 * Kept fixed so that serialized Group objects stay readable after changes to the fields.
	 */
	private static final long serialVersionUID = 5008556541855034459L;
	public int memvisual;              
	public String groupname;
	public String sCardAlias;
	public String groupid;
	public int memlevel;
	public int memtype;
	public int addmode;
	public String sCreatename;
	public int iMemcount;
	public String sMycardid;
	public String cardid;
	public String groupno;
	public String authcode;
	public int contact;
	public int iConfig;
	public int iStatus;
	public int inviteauth;
	public int grouptype;
	public String groupremark;
	public String grouplogo;
	public int iIsmember;
	public int cansearch;
	public int iAutoEx;

	/**
	 * Only cansearch gets a value other than the Java default, starting at -1; the zero
	 * assignments repeat the defaults, and all String fields stay null.
	 */
	public Group() {
		this.memlevel = 0;
		this.memtype = 0;
		this.addmode = 0;
		this.cansearch = -1;
		iAutoEx = 0;
		
	}

}
