/*
 * Describes one group member as public fields, and can hold further members as its own contacts,
 * which allows nested member trees.
 */
package com.quavovo.entity;

import java.util.ArrayList;

/**
 * 群组成员对象
 * 
 * 
 */
public class GroupMember {
	public String id;
	public String pzid;
	public String item101;
	public String item102;
	public String groupid;
	public String remark;
	public int authtype;
	public int type;
	public long adddate;
	/**
	 * Each entry is itself a GroupMember, so a member can carry its own contact list in turn.
	 */
	public ArrayList<GroupMember> contactList;
	public String groupno;
	public int iStatus;
	public int iRecoging;
	//群组名片联系人数量
	public int iContactCount;
	public int iConfig;
	public int memlevel;
	
	public GroupMember() {
		// Starts at Integer.MIN_VALUE so an auth type that was never set can be told apart from
		// any ordinary code such as 0.
		this.authtype = Integer.MIN_VALUE;
		this.type = 0;
		this.adddate = 0;
		// Created empty rather than null, so callers can add contacts or loop over the list
		// without a null check.
		this.contactList = new ArrayList<GroupMember>();
		this.iStatus=0;
		this.iContactCount=0;
	}
}
