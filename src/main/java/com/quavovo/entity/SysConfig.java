/*
 * Holds one configuration entry: a type, a string value and two reserved parameters, each reached
 * through a getter and setter.
 */
package com.quavovo.entity;

public class SysConfig {
	/**配置项的类型,0-1):0表示配置项，1表示控制项（其余值作为以后的扩展）*/ 
	private int iType = -1;
	/**配置项的值*/
	private String sValue = "";
	/**工作模式，预留参数*/
	private String sConfigParam3= "";
	/**扩展标记1，预留参数*/
	private int iConfigParam1 = 0;
	/**
	 * Returns -1 until setiType is called, a value outside the documented 0/1 range, so an entry
	 * whose type was never set differs from both kinds.
	 */
	public int getiType() {
		return iType;
	}
	public void setiType(int iType) {
		this.iType = iType;
	}
	public String getsValue() {
		return sValue;
	}
	public void setsValue(String sValue) {
		this.sValue = sValue;
	}
	public String getsConfigParam3() {
		return sConfigParam3;
	}
	public void setsConfigParam3(String sConfigParam3) {
		this.sConfigParam3 = sConfigParam3;
	}
	public int getiConfigParam1() {
		return iConfigParam1;
	}
	public void setiConfigParam1(int iConfigParam1) {
		this.iConfigParam1 = iConfigParam1;
	}
}
