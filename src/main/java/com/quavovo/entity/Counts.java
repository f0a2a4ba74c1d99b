/*
 * Serializable holder of four int counts with getters and setters.
 */
package com.quavovo.entity;

import java.io.Serializable;

public class Counts  implements Serializable{

	private static final long serialVersionUID = 4106673650108688946L;
	/**
	 * Each count starts at -1 rather than 0, so 0 is returned only after a setter stored it.
	 */
	private int iMycount = -1;
	private int iExcount = -1;
	private int iChatcount = -1;
	private int iTempcount = -1;
	public int getiMycount() {
		return iMycount;
	}
	public void setiMycount(int iMycount) {
		this.iMycount = iMycount;
	}
	public int getiExcount() {
		return iExcount;
	}
	public void setiExcount(int iExcount) {
		this.iExcount = iExcount;
	}
	public int getiChatcount() {
		return iChatcount;
	}
	public void setiChatcount(int iChatcount) {
		this.iChatcount = iChatcount;
	}
	public int getiTempcount() {
		return iTempcount;
	}
	public void setiTempcount(int iTempcount) {
		this.iTempcount = iTempcount;
	}
	
	
}
