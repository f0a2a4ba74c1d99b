/*
 * Integer codes naming server URL kinds. The values skip 10 to 12, and SORT_SIFT stands apart at
 * 100.
 */
package com.quavovo.entity;

/**
 * URL类型常量定义
 * 
 */
public class UrlType {
	public static final int URLTYPE_MSG = 4;

	public static final int URLTYPE_IMAGE = 5;
	
	public static final int URLTYPE_MI = 6;
	
	public static final int URLTYPE_FONT = 7;
	
	public static final int URLTYPE_WEBURL = 8;
	
	public static final int URLTYPE_EXHIB = 9;
	
	public static final int URLTYPE_APP_UPDATE = 13;

	public static final int SORT_SIFT = 100;
}
