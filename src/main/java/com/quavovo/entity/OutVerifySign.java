/*
 * Holds the result of checking signatures: a count and a list of SignInfo entries.
 */
package com.quavovo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看签名，输出结果对象
 * 
 * 
 */
public class OutVerifySign {

	/**
	 * Set separately from the list; nothing here keeps it equal to signList.size().
	 */
	public int iSignCount;
	public List<SignInfo> signList;
	
	public OutVerifySign(){
		this.iSignCount = 0;
		// The list starts empty, not null, so callers can loop over it directly.
		this.signList = new ArrayList<SignInfo>();
	}
}
