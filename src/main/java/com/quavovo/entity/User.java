/*
 * Serializable account record for the logged-in user: identifiers, password and key, login and
 * update flags, notification and contact-sync switches, and lists of mobiles and mails. All state
 * sits in private fields reached only through getters and setters. The two list fields start null,
 * while every other field has a default. Two accessor pairs, getiUserno/setiUserno and
 * getiUserNO/setiUserNO, read and write the same iUserno field.
 */
package com.quavovo.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户表访问类
 * 
 * 
 */
public class User implements Serializable {
	/**
	 * Java serialization checks this number when reading a stored User back. Keep it unchanged
	 * unless the field layout changes in an incompatible way.
	 */
	private static final long serialVersionUID = -2774648504905364873L;
	/** 用户编码，服务器端返回，作为唯一标识 */
	private String sAid = "";
	/** 用户密码 */
	private String sPassword = "";
	/** 客户端版本 */
	private String sVersion = "";
	/** 分公司号, 区分在哪个省份登录 */
	private int iBranchcode = 0;
	/** 服务器URL地址 */
	private String sURL = "";
	/** 用户名 --枚举类型*/
	private String sName = "";
	/** 密码尝试次数 */
	private int iTries = 0;
	/**
	 * 用户标识，服务分配，建议4字节，用作交易数据保活等，避免过大 <br/>
	 * -----服务器表字段:userno
	 */
	private int iUserno = 0;
	/**
	 * 用户类型，预留 0：手机用户
	 */
	private int iUsertype = 0;
	/** 用户电话号码 */
	private String sUserId = "";
	/** 用户名 */
	private String sUser = "";
	/** 用户名片ID，在云端定义为名片ID */
	private String sCardID = "";

	/**
	 * 是否进行自动检查更新。客户端可据此做相应操作。<br/>
	 * 0:不自动检查更新，1：自动检查更新，2：补检
	 */
	private int iAutoUpdate = 1;

	/** 秘钥 */
	private String sKey = "";
	/** 当前使用的加密方法，用于表的加密 0:AES; 1:DES; 2:RC4 */
	private int iEncryptType = -1;

	private int iAutoLogin = 0;

	/** 上次登录时间 */
	private long lLastLogin = 0;

	/** 通知总开关 ，接收通知策略（app端自行定义），目前只定义简单策略 1/0 */
	private int iNotify = 1;
	/** sound 通知开关，目前只定义简单策略 1/0 */
	private int iNotifySound = 1;

	/** 同步通讯录开关，目前只定义简单策略 2/1/0 默认为2 */
	private int iSyncContacts = 2;

	/** 登录类型 */
	private int iType = 0;

	/** 验证码图片 **/
	private String sImagecode = "";

	/** 注册来源：PC，WAP，IOC，ANDROID **/
	private int iRegSrc = 20;// 20 -- android注册
	
	/** 当前用户的邮箱 ***/
	private String sMail = ""; 
	
	/** 当前用户的mobile ***/
	private String sMobile = ""; 
	
	/**
	 * Unlike the other fields, listMobiles and listMails have no initializer. They stay null until
	 * their setters run, so getListMobiles and getListMails can return null.
	 */
	private ArrayList<String> listMobiles;
	
	private ArrayList<String> listMails;
	
	public int getiSyncContacts() {
		return iSyncContacts;
	}

	/**
	 * No setter in this class checks its argument, so a code outside the documented set, such as
	 * 5, is stored as given.
	 */
	public void setiSyncContacts(int iSyncContacts) {
		this.iSyncContacts = iSyncContacts;
	}

	public String getsAid() {
		return sAid;
	}

	public void setsAid(String sAid) {
		this.sAid = sAid;
	}

	public String getsPassword() {
		return sPassword;
	}

	public void setsPassword(String sPassword) {
		this.sPassword = sPassword;
	}

	public String getsVersion() {
		return sVersion;
	}

	public void setsVersion(String sVersion) {
		this.sVersion = sVersion;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public int getiTries() {
		return iTries;
	}

	public void setiTries(int iTries) {
		this.iTries = iTries;
	}

	/**
	 * Reads the same field as getiUserNO, so a value stored by either setter is seen by both
	 * getters; after setiUserNO(7), getiUserno() returns 7.
	 */
	public int getiUserno() {
		return iUserno;
	}

	public void setiUserno(int iUserno) {
		this.iUserno = iUserno;
	}

	public int getiUsertype() {
		return iUsertype;
	}

	public void setiUsertype(int iUsertype) {
		this.iUsertype = iUsertype;
	}

	public String getsUserId() {
		return sUserId;
	}

	public void setsUserId(String sUserId) {
		this.sUserId = sUserId;
	}

	public String getsUser() {
		return sUser;
	}

	public void setsUser(String sUser) {
		this.sUser = sUser;
	}

	public String getsCardID() {
		return sCardID;
	}

	public void setsCardID(String sCardID) {
		this.sCardID = sCardID;
	}

	public int getiAutoUpdate() {
		return iAutoUpdate;
	}

	public void setiAutoUpdate(int iAutoUpdate) {
		this.iAutoUpdate = iAutoUpdate;
	}

	public String getsKey() {
		return sKey;
	}

	public void setsKey(String sKey) {
		this.sKey = sKey;
	}

	/**
	 * Returns -1 until setiEncryptType is called, a value outside the documented 0 to 2 codes.
	 */
	public int getiEncryptType() {
		return iEncryptType;
	}

	public void setiEncryptType(int iEncryptType) {
		this.iEncryptType = iEncryptType;
	}

	public int getiAutoLogin() {
		return iAutoLogin;
	}

	public void setiAutoLogin(int iAutoLogin) {
		this.iAutoLogin = iAutoLogin;
	}

	/**
	 * Alias of getiUserno; both read iUserno.
	 */
	public int getiUserNO() {
		return iUserno;
	}

	public void setiUserNO(int iUserNO) {
		this.iUserno = iUserNO;
	}

	public long getlLastLogin() {
		return lLastLogin;
	}

	public void setlLastLogin(long lLastLogin) {
		this.lLastLogin = lLastLogin;
	}

	public int getiNotify() {
		return iNotify;
	}

	public void setiNotify(int iNotify) {
		this.iNotify = iNotify;
	}

	public int getiNotifySound() {
		return iNotifySound;
	}

	public void setiNotifySound(int iNotifySound) {
		this.iNotifySound = iNotifySound;
	}

	/**
	 * Returns the stored list reference itself, so changes made through it affect this User.
	 */
	public ArrayList<String> getListMobiles() {
		return listMobiles;
	}

	/**
	 * Stores the caller's list without copying it, so the caller and this User share one list.
	 */
	public void setListMobiles(ArrayList<String> listMobiles) {
		this.listMobiles = listMobiles;
	}

	public ArrayList<String> getListMails() {
		return listMails;
	}

	public void setListMails(ArrayList<String> listMails) {
		this.listMails = listMails;
	}

	public int getiType() {
		return iType;
	}

	public void setiType(int iType) {
		this.iType = iType;
	}

	public String getsImagecode() {
		return sImagecode;
	}

	public void setsImagecode(String sImagecode) {
		this.sImagecode = sImagecode;
	}

	public int getiRegSrc() {
		return iRegSrc;
	}

	public void setiRegSrc(int iRegSrc) {
		this.iRegSrc = iRegSrc;
	}

	public String getsMail() {
		return sMail;
	}

	public void setsMail(String sMail) {
		this.sMail = sMail;
	}

	public String getsMobile() {
		return sMobile;
	}

	public void setsMobile(String sMobile) {
		this.sMobile = sMobile;
	}

	/** 分公司号, 区分在哪个省份登录 */
	public int getiBranchcode() {
		return iBranchcode;
	}

	/** 分公司号, 区分在哪个省份登录 */
	public void setiBranchcode(int iBranchcode) {
		this.iBranchcode = iBranchcode;
	}

	public String getsURL() {
		return sURL;
	}

	public void setsURL(String sURL) {
		this.sURL = sURL;
	}

}
