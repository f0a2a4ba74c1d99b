/*
 * Fixes the app's file and folder paths when the class loads. All of them except databaseDir are
 * built from externalRoot, the external storage path read once by the static initializer before
 * the other fields.
 */
package com.quavovo.config;

import android.os.Environment;

import com.quavovo.app.QuavovoApplication;

public class StoragePaths {
	/**
	 * This field is not final, but reassigning it later leaves the derived paths below unchanged,
	 * since they were built at class load.
	 */
	public static String externalRoot = Environment.getExternalStorageDirectory().getPath();
	
	public static final String quavovoDir = externalRoot + "/Quavovo/";
	public static final String userInfoFile = externalRoot + "/Quavovo/User/userinfo.txt";
	public static final String faceImageFile = externalRoot + "/Quavovo/User/faceImage.jpg";
	public static final String imageDir = externalRoot + "/Quavovo/Image/";
	public static final String docDir = externalRoot + "/Quavovo/Doc/";	
	public static final String thumbDir = externalRoot + "/Quavovo/Thum/";
	public static final String audioDir = externalRoot + "/Quavovo/Audio/";
	public static final String cardImageDir = externalRoot + "/Quavovo/Image/card/";
	/**
	 * fontsDir has no trailing slash and lies outside the Quavovo folder, unlike the other
	 * directories.
	 */
	public static final String fontsDir = externalRoot + "/Fonts";
	/**
	 * Building this path at class load needs QuavovoApplication.getAppContext() to return a
	 * context. Unlike the others, it has no leading slash.
	 */
	public static final String databaseDir = "data/data/" + QuavovoApplication.getAppContext().getPackageName() + "/databases/";
	public static final String cacheDir = externalRoot + "/Quavovo/Cache/";
	public static final String dcimDir = externalRoot + "/Quavovo/.DCIM/";
	
	/**奔溃记录的保存路径*/
	public static final String crashDir = externalRoot + "/crash/";
	
	public static final String pushCacheFile = externalRoot + "/Quavovo/Cache/push.txt";
}
