/*
 * Holds the auth code and mobile number returned after an SMS is sent, both starting as empty
 * strings.
 */
package com.quavovo.entity;

import java.io.Serializable;

/**
 * 短信发送成功时返回参数
 * 
 * 
 */
public class SendMobileObj implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 4132539227056258625L;

	private String sAuthCode = "";

	private String sSendMobile = "";

	/**
	 * Does nothing itself; the empty-string defaults come from the field initializers.
	 */
	public SendMobileObj() {
	}

	/**
	 * The accessor names drop the s prefix, getAuthCode rather than getsAuthCode, unlike most
	 * types in this package.
	 */
	public String getAuthCode() {
		return sAuthCode;
	}

	public void setAuthCode(String code) {
		this.sAuthCode = code;
	}

	public String getSendMobile() {
		return sSendMobile;
	}

	public void setSendMobile(String mobile) {
		this.sSendMobile = mobile;
	}

}
