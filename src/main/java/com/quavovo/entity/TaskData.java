/*
 * Pairs an arbitrary result object with a result code; the code stays -100000 until setResultCode
 * is called.
 */
package com.quavovo.entity;

public class TaskData {

	private Object data;
	private int resultCode=-100000;
	
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
