/*
 * Runs the same login as AccountLoginTask under its own default id, 1019 instead of 1018.
 */
package com.quavovo.task.query;

/**
 * 账号登录（获取用户信息：用户术语）
 * 
 */

public class AccountLoginRetryTask extends AccountLoginTask {

	public AccountLoginRetryTask(String account, String password,
			boolean rememberMe) {
		super(account, password, rememberMe);
	}

	@Override
	public int getDefaultId() {
		return 1019;
	}

}
