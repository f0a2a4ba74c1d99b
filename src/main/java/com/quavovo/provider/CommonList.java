/*
 * Holds one page of list data together with a total card count, a current time and the id of the
 * last item.
 */
package com.quavovo.provider;

import java.util.ArrayList;

/**
 * plist结构封装类
 * 
 */
public class CommonList {
	
	/**
	 * Raw ArrayList, so element types are not checked here.
	 */
	private ArrayList list;
	private int iTCount; // 卡片总张数
	/**
	 * Stays -1 until setlCurrenttime assigns a value.
	 */
	private long lCurrenttime = -1;// 当前时间
	private String sLastId="";//最后一条数据的id
	
	
	
	public String getsLastId() {
		return sLastId;
	}
	public void setsLastId(String sLastId) {
		this.sLastId = sLastId;
	}
	public ArrayList getList() {
		return list;
	}
	public void setList(ArrayList list) {
		this.list = list;
	}
	public int getiTcount() {
		return iTCount;
	}
	public void setiTcount(int tCount) {
		this.iTCount = tCount;
	}
	public long getlCurrenttime() {
		return lCurrenttime;
	}
	public void setlCurrenttime(long lCurrenttime) {
		this.lCurrenttime = lCurrenttime;
	}
	
	
}
