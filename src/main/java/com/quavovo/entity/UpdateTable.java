/*
 * Mirrors one row of the sync table: a key, a user id, a sync class, a last-update time and a
 * refresh status, each behind a getter and setter.
 */
package com.quavovo.entity;

/**
 * 同步表结构
 *
 */
public class UpdateTable {

	/** 主键 */
	private String sID = "";
	/** 用户名 */
	private String sUserid = "";
	/**数据同步类型*/
	private int iFreshClass = 0;
	/** 更新时间 */
	private long lLastupdate = 0;

	/**刷新类型*/
	private int iFreshStatus = 0;
	/**
	 * The ints and the long start at 0 and the strings at the empty string, so a new object never
	 * returns null from any getter.
	 */
	public int getiFreshStatus() {
		return iFreshStatus;
	}

	public void setiFreshStatus(int iFreshStatus) {
		this.iFreshStatus = iFreshStatus;
	}
	public String getsID() {
		return sID;
	}

	public void setsID(String sID) {
		this.sID = sID;
	}

	public String getsUserid() {
		return sUserid;
	}

	public void setsUserid(String sUserid) {
		this.sUserid = sUserid;
	}

	public int getiFreshClass() {
		return iFreshClass;
	}

	public void setiFreshClass(int iFreshClass) {
		this.iFreshClass = iFreshClass;
	}

	public long getlLastupdate() {
		return lLastupdate;
	}

	public void setlLastupdate(long lLastupdate) {
		this.lLastupdate = lLastupdate;
	}

}
