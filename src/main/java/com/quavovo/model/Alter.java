/*
 * Serializable holder for a message's integer type TP and its text; the stored Context is
 * transient, so serialization skips it and it is null after deserialization.
 */
package com.quavovo.model;

import android.content.Context;

import java.io.Serializable;

public class Alter implements Serializable {
	private static final long serialVersionUID = 1L;
	private int TP; // 消息类型
	private String info; // 消息内容
	private transient Context context;

	public Alter() {}

	public Alter(Context context) {
		this.context = context;
	}

	public int getTP() {
		return TP;
	}

	public void setTP(int tP) {
		TP = tP;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	
}
