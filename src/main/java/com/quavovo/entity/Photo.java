/*
 * Holds one card image path and its side number, and can turn them into a JSONObject under keys
 * from EMJsonKeys.
 */
package com.quavovo.entity;

import com.quavovo.constant.EMJsonKeys;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存放图片的路径
 * 
 */
public class Photo implements Serializable {

	private static final long serialVersionUID = 4648715076052845317L;

	/**
	 * The two side values a caller can store in iSideno; a new Photo has 0, which is neither.
	 */
	public static final int SIDENO_FRONT = 1;
	public static final int SIDENO_BACK = 2;

	// 图片存放路径
	public String sCardimage = "";
	// 正反面标记
	public int iSideno = 0;

	/**
	 * Builds a new JSONObject on each call and chains put, which returns the same object, to add
	 * the image path and then the side number; it throws JSONException if put rejects a value.
	 */
	public JSONObject putToJSON() throws JSONException {
		JSONObject jobj = new JSONObject();
		jobj.put(EMJsonKeys.CARDIMAGE, sCardimage).put(EMJsonKeys.SIDENO,
				iSideno);
		return jobj;
	}

	public String getsCardimage() {
		return sCardimage;
	}

	public void setsCardimage(String sCardimage) {
		this.sCardimage = sCardimage;
	}

	public int getiSideno() {
		return iSideno;
	}

	public void setiSideno(int iSideno) {
		this.iSideno = iSideno;
	}

}
