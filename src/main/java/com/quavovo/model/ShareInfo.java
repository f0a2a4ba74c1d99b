/*
 * Plain holder for one share relationship between a source and a receiver, with getters and
 * setters and no logic or validation.
 */
package com.quavovo.model;

/**
 * 共享信息的数据结构
 * 
 */
public class ShareInfo { 
	private String sharesrcid; // 共享源id
	private String srcfoldname; // 文件夹名

	private String sharercvid; // 被共享者id
	private int srctype;    // 共享的源的类型(1->company,2->folder,3->card)

	private String rcv101; // 被共享者的存储量
	private String rcv102; // 被共享者的用户名

	private int rcvtype;    // 被共享者的类型 是user还是group

	public String getSrcfoldname() {
		return srcfoldname;
	}

	public void setSrcfoldname(String srcfoldname) {
		this.srcfoldname = srcfoldname;
	}

	public String getSharercvid() {
		return sharercvid;
	}

	public void setSharercvid(String sharercvid) {
		this.sharercvid = sharercvid;
	}

	public String getRcv102() {
		return rcv102;
	}

	public void setRcv102(String rcv102) {
		this.rcv102 = rcv102;
	}

	public String getSharesrcid() {
		return sharesrcid;
	}

	public void setSharesrcid(String sharesrcid) {
		this.sharesrcid = sharesrcid;
	}

	public String getRcv101() {
		return rcv101;
	}

	public void setRcv101(String rcv101) {
		this.rcv101 = rcv101;
	}

	public int getSrctype() {
		return srctype;
	}

	/**
	 * Accepts any int; nothing here checks it against the 1 to 3 codes listed on the field.
	 */
	public void setSrctype(int srctype) {
		this.srctype = srctype;
	}

	public int getRcvtype() {
		return rcvtype;
	}

	/**
	 * rcvtype is a bare int with no values defined here, so the user and group codes come from
	 * callers.
	 */
	public void setRcvtype(int rcvtype) {
		this.rcvtype = rcvtype;
	}
}
