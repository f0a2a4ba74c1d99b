/*
 * Holds the input for answering a received introduction, with private fields reached through
 * getters and setters.
 */
package com.quavovo.entity;

public class InReceiveIntro {

	private String sIntroId;
	private int iFlag;
	private int iRemarktype;
	private String sRemark;
	
	public InReceiveIntro(){
		this.sIntroId = "";
		this.iFlag = 0;
		// The remark type starts at -1, unlike the 0 used in the other introduction input types,
		// so a fresh object carries no ordinary type code.
		this.iRemarktype = -1;
		this.sRemark = "";
	}

	public String getsIntroId() {
		return sIntroId;
	}

	public void setsIntroId(String sIntroId) {
		this.sIntroId = sIntroId;
	}

	public int getiFlag() {
		return iFlag;
	}

	public void setiFlag(int iFlag) {
		this.iFlag = iFlag;
	}

	public int getiRemarktype() {
		return iRemarktype;
	}

	public void setiRemarktype(int iRemarktype) {
		this.iRemarktype = iRemarktype;
	}

	public String getsRemark() {
		return sRemark;
	}

	public void setsRemark(String sRemark) {
		this.sRemark = sRemark;
	}
}
