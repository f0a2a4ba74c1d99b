/*
 * Stores the session id, a configuration URL, two toast counters and a first-use flag in the
 * private preference file "user_info". Each getter returns a default when its key is absent, and
 * each setter commits through one shared editor.
 */
package com.quavovo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置信息接口
 */
public class ConfigUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	Context context;

	public ConfigUtil(Context context) {
		this.context = context;
		sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// One editor is reused by every setter; commit writes synchronously before returning, so a
		// value is on disk once its setter returns.
		editor = sp.edit();
	}

	/**
	 * 获取存储的sessionID
	 * 
	 * @return sessionID
	 */
	public String getJsessionid() {
		return sp.getString("jsid", "");
	}

	/**
	 * 设置并存储返回的sessionID
	 * 
	 * @param jsessionid
	 *            返回的sessionID
	 */
	public void setJsessionid(String jsessionid) {
		this.editor.putString("jsid", jsessionid);
		this.editor.commit();
	}

	/**
	 * 获取存储的URL
	 * 
	 * @return URL
	 */
	public String getConfigURL() {
		return sp.getString("configurl", "");
	}

	/**
	 * 设置并存储返回的URL
	 * 
	 * @param configURL
	 *            返回的URL
	 */
	public void setConfigURL(String configURL) {
		this.editor.putString("configurl", configURL);
		this.editor.commit();
	}

	public int getToastCount() {
		// Both toast counters read as 255 until first set.
		return sp.getInt("toastcount", 255);
	}

	public void setToastCount(int iToastCount) {
		this.editor.putInt("toastcount", iToastCount);
		this.editor.commit();
	}

	public int getImageToastCount() {
		return sp.getInt("imagetoastcount", 255);
	}

	public void setImageToastCount(int iToastCount) {
		this.editor.putInt("imagetoastcount", iToastCount);
		this.editor.commit();
	}

	/**
	 * 设置第一次运行程序标志位
	 * 
	 * @param firstused
	 *            第一次运行程序标志位
	 */
	public void setFirstUsed(int firstused) {
		this.editor.putInt("FIRSTUSED", firstused);
		this.editor.commit();
	}

	/**
	 * 第一次运行程序标志位
	 * 
	 * @return 标志位
	 */
	public int getFirstUsed() {
		// Returns 0 until setFirstUsed has stored a value.
		return sp.getInt("FIRSTUSED", 0);
	}
}
