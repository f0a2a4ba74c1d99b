/*
 * Holds one group invitation: the group, the inviting peer and that peer's level, an auth id, the
 * request time and a remark, all unset at first.
 */
package com.quavovo.entity;

/**
 * 群组邀请 信息 类
 * 
 * 
 */
public class Invite {

	public String groupname;
	public String peer101;
	public String peer102;
	public String groupid;
	public String peerid;
	public int peerlevel;
	public String authid;
	public long reqtime;
	public String remark;
}
