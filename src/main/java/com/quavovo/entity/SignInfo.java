package com.quavovo.entity;

/**
 * 报名的人员信息
 */
public class SignInfo {
	/** 报名用户真实姓名*/
	public String Ssignname = "";
	/** 报名时间*/
	public long lSigntime = 0;
	/** 文章活动状态*/
	public int iResult = 0; //0:已经报名 1：报名成功 2：已经签到 
}
