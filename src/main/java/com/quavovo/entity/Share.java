/*
 * Holds one card share: the shared card, the source and receiver with their ids, types, names,
 * organizations and folder names, the s101 and s102 values and a page number. Every field is
 * private and starts as an empty string or 0.
 */
package com.quavovo.entity;

import java.io.Serializable;

/**
 * 名片分享
 * 
 * 
 */
public class Share implements Serializable {

	/**
	 * Kept fixed so that serialized Share objects stay readable after the class changes.
	 */
	private static final long serialVersionUID = 7344340397531829189L;

	private String sCardid;             //名片ID
	private String sSharesrcid;         //分享源ID
	/**
	 * Types are ints starting at 0; the code here gives no meaning to other values.
	 */
	private int iSrctype;               //分享源类型
	private String sSharercvid;         //分享接收者ID
	private int iRcvtype;               //分享接收者类型
	private String sSrcCardid;          // 主账户名片ID
	private String sSrc101;             //分享源名称
	private String sSrc102;             //分享源机构
	private String sRcv101;             //分享接收者名称
	private String sRcv102;             //分享者接收者机构
	private String sSrcfoldname;        //分享源所在文件夹名称
	private String s101;
	private String s102;
	private String sRcvfoldname;        //分享接收者所在文件夹名称
	/**
	 * Stored with the share data itself, so one object carries both the record and the page to
	 * fetch.
	 */
	private int iPageno;                //页码

	/**
	 * Sets every string to empty and both types and the page to 0, so no getter returns null on a
	 * new object.
	 */
	public Share() {
		this.sCardid = "";
		this.sSharesrcid = "";
		this.iSrctype = 0;
		this.sSharercvid = "";
		this.iRcvtype = 0;
		this.sSrcCardid = "";
		this.sSrc101 = "";
		this.sSrc102 = "";
		this.sRcv101 = "";
		this.sRcv102 = "";
		this.sSrcfoldname = "";
		this.s101 = "";
		this.s102 = "";
		this.sRcvfoldname = "";
		this.iPageno = 0;
	}

	public String getsCardid() {
		return sCardid;
	}

	public void setsCardid(String sCardid) {
		this.sCardid = sCardid;
	}

	public String getsSharesrcid() {
		return sSharesrcid;
	}

	public void setsSharesrcid(String sSharesrcid) {
		this.sSharesrcid = sSharesrcid;
	}

	public int getiSrctype() {
		return iSrctype;
	}

	public void setiSrctype(int iSrctype) {
		this.iSrctype = iSrctype;
	}

	public String getsSharercvid() {
		return sSharercvid;
	}

	public void setsSharercvid(String sSharercvid) {
		this.sSharercvid = sSharercvid;
	}

	public int getiRcvtype() {
		return iRcvtype;
	}

	public void setiRcvtype(int iRcvtype) {
		this.iRcvtype = iRcvtype;
	}

	/**
	 * The source name and organization are set separately from the source id; nothing keeps them
	 * in line with it.
	 */
	public String getsSrc101() {
		return sSrc101;
	}

	public void setsSrc101(String sSrc101) {
		this.sSrc101 = sSrc101;
	}

	public String getsSrc102() {
		return sSrc102;
	}

	public void setsSrc102(String sSrc102) {
		this.sSrc102 = sSrc102;
	}

	/**
	 * The receiver fields follow the same pattern as the source fields.
	 */
	public String getsRcv101() {
		return sRcv101;
	}

	public void setsRcv101(String sRcv101) {
		this.sRcv101 = sRcv101;
	}

	public String getsRcv102() {
		return sRcv102;
	}

	public void setsRcv102(String sRcv102) {
		this.sRcv102 = sRcv102;
	}

	public String getsSrcfoldname() {
		return sSrcfoldname;
	}

	public void setsSrcfoldname(String sSrcfoldname) {
		this.sSrcfoldname = sSrcfoldname;
	}

	public String getsRcvfoldname() {
		return sRcvfoldname;
	}

	public void setsRcvfoldname(String sRcvfoldname) {
		this.sRcvfoldname = sRcvfoldname;
	}

	public int getiPageno() {
		return iPageno;
	}

	public void setiPageno(int iPageno) {
		this.iPageno = iPageno;
	}

	/**
	 * The accessors for s101 and s102 are named gets101 and sets101 and so on, keeping the field
	 * name after get and set.
	 */
	public String gets101() {
		return s101;
	}

	public void sets101(String s101) {
		this.s101 = s101;
	}

	public String gets102() {
		return s102;
	}

	public void sets102(String s102) {
		this.s102 = s102;
	}

	public String getsSrcCardid() {
		return sSrcCardid;
	}

	/**
	 * The main-account card id is separate from sCardid, and each is set on its own.
	 */
	public void setsSrcCardid(String sSrcCardid) {
		this.sSrcCardid = sSrcCardid;
	}

}
