package com.quavovo.entity;

/**
 * 服务器信息
 */
public class URLInfo {
	/** 主机地址 */
	public String sHost = "";
	/** 端口号 */
	public int iPort = -1;
	/** URL */
	public String sURL = "";
	/** 短信服务器域名 */
	public String sMsghost = "";
	/** 短信服务器端口 */
	public int iMsgport = -1;
	/** 图片服务器域名*/
	public String sImageurl = "";
	/** 迷你卡服务器域名*/
	public String sMiurl = "";
	/** 升级服务器域名*/
	public String sUpdateurl = "";
	/** 字体服务器域名*/
	public String sFonturl = "";
	/** web服务器域名*/
	public String sWeburl = "";
	/** 名片展览地址*/
	public String sExhiburl = "";	
}
