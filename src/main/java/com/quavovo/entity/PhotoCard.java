/*
 * Holds the data for uploading card images: ids and alias, a type, the list of Photo sides, a
 * source code, a card id, an upload-allowed value, local front and back paths and an uploaded
 * flag. clear resets only the local paths and the flag, so one object can be reused for the next
 * pair of images while keeping its ids.
 */
package com.quavovo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用来存放图片及相关信息
 * 
 */
public class PhotoCard implements Serializable {

	private static final long serialVersionUID = 6419197532227358479L;

	/**
	 * Has no initializer, so it is 0 until set directly; like sId and isUpload it has no getter or
	 * setter here.
	 */
	public long inputtime;     // 此图时间
	public String sId = "";          //上传Id
	public String sUserid = "";      // 公共号
	public String sAlias = "";       // 用户别名
	public String sAuthcode = "";    // 验证码
	public int iType = 1;            // 名片图片类型:0公共号，1企业号，2个人 
	/**
	 * No default is given, so the list is null until setSides is called; code that reads it must
	 * check for null.
	 */
	public List<Photo> sides;        // 存放一张名片的多张图片完整地址、和正反面邮戳(图片二维码扫一扫时图片Id数组)
	/**
	 * Starts at 13 unless the caller changes it through setiSource.
	 */
	public int iSource = 13;         // 默认图片上传来源
	public String sCardid = "";      // 保留字段,Web端二维码扫一扫时需制定名片Id
	/**
	 * An int rather than a boolean; the code here gives no meaning to its values beyond the
	 * default 0.
	 */
	public int iUserNo = 0;          // 判断名片图片是否可上传
	public String frontPath = "";    // 名片正面图片
	public String backPath = "";     // 名片反面图片
	public boolean isUpload = false; // 名片是否上传

	public int getiUserNo() {
		return iUserNo;
	}

	public void setiUserNo(int iUserNo) {
		this.iUserNo = iUserNo;
	}

	/**
	 * 置空
	 * 
	 */
	public void clear(){
		this.frontPath = "";
		this.backPath = "";
		this.isUpload = false;
	}

	public String getsUserid() {
		return sUserid;
	}

	public void setsUserid(String sUserid) {
		this.sUserid = sUserid;
	}

	public String getsAlias() {
		return sAlias;
	}

	public void setsAlias(String sAlias) {
		this.sAlias = sAlias;
	}

	public String getsAuthcode() {
		return sAuthcode;
	}

	public void setsAuthcode(String sAuthcode) {
		this.sAuthcode = sAuthcode;
	}

	public int getiType() {
		return iType;
	}

	public void setiType(int iType) {
		this.iType = iType;
	}

	public List<Photo> getSides() {
		return sides;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getSides.
	 */
	public void setSides(List<Photo> sides) {
		this.sides = sides;
	}

	public String getsCardid() {
		return sCardid;
	}

	public void setsCardid(String sCardid) {
		this.sCardid = sCardid;
	}

	public String getFrontPath() {
		return frontPath;
	}

	public void setFrontPath(String frontPath) {
		this.frontPath = frontPath;
	}

	public String getBackPath() {
		return backPath;
	}

	public void setBackPath(String backPath) {
		this.backPath = backPath;
	}

	public int getiSource() {
		return iSource;
	}

	public void setiSource(int iSource) {
		this.iSource = iSource;
	}
}
