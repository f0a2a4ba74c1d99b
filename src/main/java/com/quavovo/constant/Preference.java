/*
 * Holds app-wide settings as static final values: broadcast action strings, the BROADCASE_TYPE
 * integers numbered 0 to 6 with no gaps, COUNTPERPAGE of 10, two id strings and TOASTCOUNTINIT of
 * 3. As compile-time constants they are copied into callers when those are compiled, so a changed
 * value needs the callers rebuilt.
 */
package com.quavovo.constant;

/**
 * APP的一些配置
 */
public class Preference {
	
	public static final String ACTION_MIPIAN = "com.quavovo.mipian";
	
	public static final String ACTION_SHAKE_EXCHANGE = "com.quavovo.shake.exchange";
	
	public static final String ACTION_ENUM_GROUP = "com.quavovo.enumgroup";
	
	public static final String ACTION_MSGCOUNT = "com.quavovo.msgcount";
	
	public static final String ACTION_CLOSE_ACTIVITY = "com.quavovo.closeactivity";
	
	public static final String ACTION_SYNC_SELF = "com.quavovo.syncself";

	public static final String ACTION_PUSH = "com.quavovo.push";
	
	/**
	 * A new type needs an unused number, so no two types compare equal.
	 */
	public static final int BROADCASE_TYPE_MIPIAN = 0;
	
	public static final int BROADCASE_TYPE_FOLD = 1;
	
	public static final int BROADCASE_TYPE_SYNC = 2;
	
	public static final int BROADCASE_TYPE_SYNC_CONTACTS = 3;
	
	public static final int BROADCASE_TYPE_SYNC_START = 4;

	public static final int BROADCASE_TYPE_SYNC_START_WITH_ME = 5;
	
	public static final int BROADCASE_TYPE_SYNC_END_WITH_ME = 6;
	
	public static final int COUNTPERPAGE = 10;
	
	public static final String ALLMIPIANID = "allmipian";
	
	public static final String PHONEFOLDERID = "phonefold";

	public static final int TOASTCOUNTINIT = 3;
	
}
