/*
 * Carries an integer result code and a string payload back from a data exchange request.
 */
package com.quavovo.entity;

/**
 * 名片、备注数据交换 交互结果基类
 * 
 * 
 */
public class HttpResult {

	private int iCode;

	private String sData;


	/**
	 * Starts with code 0 and an empty payload, so getsData returns a non-null string until a
	 * caller stores null.
	 */
	public HttpResult(){
		iCode = 0;
		sData = "";
	}
	public int getiCode() {
		return iCode;
	}

	public void setiCode(int iCode) {
		this.iCode = iCode;
	}

	public String getsData() {
		return sData;
	}

	public void setsData(String sData) {
		this.sData = sData;
	}

	
}
