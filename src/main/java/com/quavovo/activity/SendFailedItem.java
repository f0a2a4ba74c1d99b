/*
 * Holds one failed send for the result screen: the account and the error message shown beside it.
 */
package com.quavovo.activity;

/**
 * 发送失败条目
 */
class SendFailedItem{
	String account;//账户
	String error;//错误信息
	final SendMiPianResultActivity activity;

	public SendFailedItem(SendMiPianResultActivity activity, String account, String error)
	{		
		this.activity = activity;
		this.account = account;
		this.error = error;
	}
}
