/*
 * Holds an id string and a message string, both starting empty, as a serializable response.
 */
package com.quavovo.entity;

import java.io.Serializable;

public class Response implements Serializable{

	/**
	 * Kept fixed so that serialized responses stay readable after the class changes.
	 */
	private static final long serialVersionUID = 3599681231496984037L;
	
	private String sAid;
	private String sMsgStr;
	
	/**
	 * Both strings start empty so getters return non-null values until a caller stores null.
	 */
	public Response(){
		this.sAid = "";
		this.sMsgStr = "";
	}

	public String getsAid() {
		return sAid;
	}

	public void setsAid(String sAid) {
		this.sAid = sAid;
	}

	public String getsMsgStr() {
		return sMsgStr;
	}

	public void setsMsgStr(String sMsgStr) {
		this.sMsgStr = sMsgStr;
	}
}
