/*
 * Adds a request state and a shake time to a CardInfo, with named constants for the request
 * states.
 */
package com.quavovo.entity;

/**
 * 摇一摇实体类
 * 
 * 
 */
public class ShakeObject extends CardInfo {

	private static final long serialVersionUID = 408644788953104501L;

	/**
	 * The starting state, set by the constructor; it is the only negative constant.
	 */
	public static final int REQ_TYPE_NORMAL = -1;

	public static final int REQ_TYPE_SEND = 0;

	public static final int REQ_TYPE_HAS = 1;

	public static final int REQ_TYPE_EXCH = 2;

	public static final int REQ_TYPE_SYNC = 3;

	/**
	 * Not next to the 0 to 3 codes above, so a range check on 0 to 3 will not include it.
	 */
	public static final int REQ_TYPE_SUCC = 10;

	/**
	 * 请求状态
	 */
	private int iReq_flag;

	/**
	 * 摇一摇时间
	 */
	private long lShake_time;

	/**
	 * A new object starts in the normal state with time 0; callers move it on through
	 * setiReq_flag.
	 */
	public ShakeObject() {
		this.iReq_flag = REQ_TYPE_NORMAL;
		this.lShake_time = 0;
	}

	public int getiReq_flag() {
		return iReq_flag;
	}

	/**
	 * Takes any int; nothing limits it to the constants above.
	 */
	public void setiReq_flag(int iReq_flag) {
		this.iReq_flag = iReq_flag;
	}

	public long getlShake_time() {
		return lShake_time;
	}

	public void setlShake_time(long lShake_time) {
		this.lShake_time = lShake_time;
	}

}
