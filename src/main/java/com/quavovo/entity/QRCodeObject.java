/*
 * Holds the text and button label shown with a QR code, plus a second text and label for the
 * no-network case.
 */
package com.quavovo.entity;

import java.io.Serializable;

/**
 * 输出的QRCODE包含对象
 * 
 * 
 */
public class QRCodeObject implements Serializable {

	private static final long serialVersionUID = -726601060829417177L;
	
	private String sTip;
	private String sBtn;
	private String sTip0; //无网络情况下提示信息
	private String sBtn0; //无网络情况下按钮

	/**
	 * All four strings start empty, so a screen can show them without a null check before they are
	 * set.
	 */
	public QRCodeObject() {
		this.sTip = "";
		this.sBtn = "";
		this.sTip0 = "";
		this.sBtn0 = "";
	}

	public String getsTip() {
		return sTip;
	}

	/**
	 * The setters take plain names such as tip, but each writes the field with the s prefix.
	 */
	public void setsTip(String tip) {
		this.sTip = tip;
	}

	public String getsBtn() {
		return sBtn;
	}

	public void setsBtn(String btn) {
		this.sBtn = btn;
	}

	public String getsTip0() {
		return sTip0;
	}

	public void setsTip0(String tip0) {
		this.sTip0 = tip0;
	}

	public String getsBtn0() {
		return sBtn0;
	}

	public void setsBtn0(String btn0) {
		this.sBtn0 = btn0;
	}
	
	
	
}
