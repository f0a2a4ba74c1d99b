/*
 * Serializable template record that ties a template id to a card id, with its data, a name and a
 * type flag.
 */
package com.quavovo.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TempInfo implements Serializable{

	private static final long serialVersionUID = 8845032495521598604L;
	/**
	 * 模板ID
	 */
	public String sTempid = "";
	/**
	 * 名片ID
	 */
	public String sCardid = "";
	/**
	 * 模板信息
	 */
	public String sTempdata = "";
	
	/** 编辑该模板未保存之前的名片名称*/
	public String sName = "";
	
	/** 0：SVG模板；1：图片模板*/
	public int iTemptype = 0;
	
	/**
	 * Has no initializer, so it stays null until assigned.
	 */
	public ArrayList<String> listPaids;
}
