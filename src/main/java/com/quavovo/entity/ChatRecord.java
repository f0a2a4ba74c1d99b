/*
 * Plain holder of a name, time and content with getters and setters; none has an initializer, so
 * they start null or 0.
 */
package com.quavovo.entity;

public class ChatRecord {

	private String sName;
	private long lTime;
	private String sContent;
	
	public String getsName() {
		return sName;
	}
	public void setsName(String sName) {
		this.sName = sName;
	}
	public long getlTime() {
		return lTime;
	}
	public void setlTime(long lTime) {
		this.lTime = lTime;
	}
	public String getsContent() {
		return sContent;
	}
	public void setsContent(String sContent) {
		this.sContent = sContent;
	}
}
