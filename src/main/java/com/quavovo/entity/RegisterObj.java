/*
 * Bundles a User and a SendMobileObj for a registration request. Both start as null and are set
 * separately.
 */
package com.quavovo.entity;

import java.io.Serializable;

/**
 * 注册参数
 * 
 * 
 */
public class RegisterObj implements Serializable {

	/**
	 * Kept fixed so that serialized registration objects stay readable after the class changes.
	 */
	private static final long serialVersionUID = 4267901760468904395L;

	private User mUser;

	private SendMobileObj mMobile;

	/**
	 * Leaves both references null; callers must set both before reading them, or handle null.
	 */
	public RegisterObj() {
	}

	public User getUser() {
		return mUser;
	}

	/**
	 * Stores the reference itself, so later changes to the User are seen through getUser.
	 */
	public void setUser(User user) {
		this.mUser = user;
	}

	public SendMobileObj getMobile() {
		return mMobile;
	}

	/**
	 * SendMobileObj is itself Serializable, so serializing this object can include the mobile
	 * data.
	 */
	public void setMobile(SendMobileObj mobile) {
		this.mMobile = mobile;
	}

}
