/*
 * Holds template data: a face count, a name, a type and a class, plus a map from string keys to
 * org.json objects.
 */
package com.quavovo.entity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TempBrow {
	
	public int iFaceCount = 0;
	
	/** 模板名称 */
	public String sName = "";
	
	/** 0：SVG模板；1：图片模板*/
	public int iTemptype = 0;
	
	/** 模板分类*/
	public int iTempclass = 0;
	
	/**
	 * 版本信息,用于logo等
	 */
	public Map<String, JSONObject> map = new HashMap<String, JSONObject>();
	
}
