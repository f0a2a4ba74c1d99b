/*
 * Serializable notification record: the sender, the group or chat it concerns, its kind, and
 * whether it was accepted, refused or not yet handled. The String fields have no initializer and
 * start as null, while iExSource starts at -1.
 */
package com.quavovo.entity;

import java.io.Serializable;

public class SystemMessage implements Serializable{

	/** subType：已兼容subType和type  **/
	public static final int TYPE_NO_NEED_DEAL = 0;
	public static final int TYPE_RECV_CARD = 1;
	public static final int TYPE_INVITE = 2;
	public static final int TYPE_APPLY = 3;
	
	/**
	 * The STATUS_* constants are the values for status, and the IS_LOCAL_* constants are the
	 * values for isLocalHistory; both fields default to their 0 constant.
	 */
	public static final int STATUS_UNTREATED = 0;
	public static final int STATUS_YES = 1;
	public static final int STATUS_NO = 2;
	
	public static final int IS_LOCAL_NO = 0;
	public static final int IS_LOCAL_YES = 1;
	
	/**
	 * Keeping this number unchanged lets Java serialization accept stored messages as compatible
	 * with this class.
	 */
	private static final long serialVersionUID = 1970510892239938642L;
	/**
	 * 名片ID
	 */
	public String peerid;
	/**
	 * 对方等级
	 */
	public int peerlevel;	 
	/**
	 * 加密口令
	 */
	public String peer102;
	/**
	 * 真实姓名
	 */
	public String peer101;	
	/**
	 * 验证消息
	 */
	public String authid;	
	
	/**
	 * 邀请信息
	 */
	public String remark;	
	
	/**
	 * 请求时间
	 */
	public long reqtime;	
	
	/**
	 * 类型
	 */
	public int type;	
	
	/**
	 * 群组ID
	 */
	public String groupid;	
	
	/**
	 * 群组名称	 
	 */
	public String groupname;	
	
	/**
	 * 对话消息ID
	 */
	public String chatid;
	
	/**
	 *此条通知是否应保存本地 0不存储，1存储，默认为0
	 */
	public int isLocalHistory=IS_LOCAL_NO;
	
	/** 通知状态，0:未处理，1：已接受 2：已拒绝 **/
	public int status = STATUS_UNTREATED;
	
	/**
	 * 对方来源
	 */
	public int iExSource=-1;
}
