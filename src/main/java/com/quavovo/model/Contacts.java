package com.quavovo.model;

/**
 * Plain holder. Every field starts as an empty string, not null.
 */
public class Contacts {
	public String sName = ""; // 姓名
	public String sOrgName = ""; // 单位
	public String sMobile = ""; // 手机
	public String sTelePhone = ""; // 电话
}
