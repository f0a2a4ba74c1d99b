/*
 * Four distinct int codes, 0 through 3; a new code must not reuse one.
 */
package com.quavovo.constant;

/**
 * 内容角标 ProviderType 说明
 */
public final class ProviderType {
	public static final int PROVIDER_NOCARE = 0;
	public static final int PROVIDER_DB = 1;
	public static final int PROVIDER_NET = 2;

	/**
	 * 解析数据参数仅仅使用在解析数据部分，不使用在数据库中的
	 */
	public static final int PROVIDER_NET_NO_DB = 3;

}
