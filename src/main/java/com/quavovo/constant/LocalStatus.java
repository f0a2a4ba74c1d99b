package com.quavovo.constant;

/**
 * 本地数据库字段 STATUS 标记
 */
public final class LocalStatus {
	/**
	 * 来自服务器的信息，状态 0
	 */
	public static final int STATUS_FROM_SERVER = 0;
	/**
	 * 未发表信息，状态 2
	 */
	public static final int STATUS_LOCAL_ADD = 2;
	/**
	 * 未发表信息删除 3
	 */
	public static final int STATUS_LOCAL_DELETE = 3;

	/**
	 * 未发表信息修改 4
	 */
	public static final int STATUS_LOCAL_MODIFY = 4;

}
