/*
 * Adds a start time and a call state to a ChoiceItem so a call record can carry both.
 */
package com.quavovo.entity;

public class MyCallLog extends ChoiceItem{

	private static final long serialVersionUID = -4390737646598693262L;
	//开始时间
	private long lTime;
	//电话状态
	private int iState;
	
	/**
	 * Both values start at 0 until a caller sets them.
	 */
	public MyCallLog(){
		this.lTime = 0;
		this.iState = 0;
	}

	public long getlTime() {
		return lTime;
	}

	public void setlTime(long lTime) {
		this.lTime = lTime;
	}

	public int getiState() {
		return iState;
	}

	public void setiState(int iState) {
		this.iState = iState;
	}
}
