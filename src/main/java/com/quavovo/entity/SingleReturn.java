/*
 * Serializable result holder that pairs an integer code with one payload object, plus a key and a
 * tip string.
 */
package com.quavovo.entity;

import java.io.Serializable;

/**
 * 
 * 封装一个键值一个返回值
 *
 */
public class SingleReturn implements Serializable{

	private static final long serialVersionUID = 2510953656267634723L;
	
	/**
	 * 返回值
	 */
	public int returnCode;
	/**
	 * 主要对象，必须是可序列化的
	 */
	public Object returnValue;
	
	public String key;
	
	public String tip;
	
}
