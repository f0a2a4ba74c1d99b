package com.manager.task.constant;

/**
 * The extra a web page's address is handed to the web view screen under; the screen reads
 * ParamKeys.url.
 */
public class UrlConstant {

	public static String tagURL = ParamKeys.url;
}
