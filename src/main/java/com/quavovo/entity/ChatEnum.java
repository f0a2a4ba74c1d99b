/*
 * Plain holder for query settings: page number, count per page, start and end time, a flag, sLike,
 * a sender id and a string map. It has no logic; each getter returns what its setter last stored.
 */
package com.quavovo.entity;

import java.util.HashMap;
import java.util.Map;

public class ChatEnum {
	private int iPageno = 0;
	private long lStarttime = 0;
	private long lEndtime = 0;
	private int iFlag = 0;
	/**
	 * Ten per page until setiCountperpage changes it; the other numbers start at 0 and the strings
	 * at "".
	 */
	private int iCountperpage = 10;
	private String sLike = "";
	private String sSenderid = "";
	 /**
	  * getMap returns this map itself and setMap swaps the reference, so a caller's edits change
	  * this object's map.
	  */
	 private Map<String, String> map = new HashMap<String, String>();
	 
	public int getiPageno() {
		return iPageno;
	}
	public void setiPageno(int iPageno) {
		this.iPageno = iPageno;
	}
	public long getlStarttime() {
		return lStarttime;
	}
	public void setlStarttime(long lStarttime) {
		this.lStarttime = lStarttime;
	}
	public long getlEndtime() {
		return lEndtime;
	}
	public void setlEndtime(long lEndtime) {
		this.lEndtime = lEndtime;
	}
	public int getiFlag() {
		return iFlag;
	}
	public void setiFlag(int iFlag) {
		this.iFlag = iFlag;
	}
	public int getiCountperpage() {
		return iCountperpage;
	}
	public void setiCountperpage(int iCountperpage) {
		this.iCountperpage = iCountperpage;
	}
	public String getsLike() {
		return sLike;
	}
	public void setsLike(String sLike) {
		this.sLike = sLike;
	}
	public String getsSenderid() {
		return sSenderid;
	}
	public void setsSenderid(String sSenderid) {
		this.sSenderid = sSenderid;
	}
	public Map<String, String> getMap() {
		return map;
	}
	public void setMap(Map<String, String> map) {
		this.map = map;
	}
	 
}
