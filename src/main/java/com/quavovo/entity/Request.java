/*
 * Holds a time window and paging values for a list request, all starting at 0.
 */
package com.quavovo.entity;

public class Request {

	private long lStarttime;
	private long lEndtime;
	private int iPageno;                  // 页号
	/**
	 * A count of 0, the default, is passed on as stored; the code here does not check it.
	 */
	private int iCountperpage;            // 单页数量
	
	/**
	 * Goes through the setters rather than writing the fields, so any logic later added to a
	 * setter also applies to these defaults; for now every value is 0.
	 */
	public Request(){
		this.setlStarttime(0);
		this.setlEndtime(0);
		this.setiPageno(0);
		this.setiCountperpage(0);
	}

	public long getlStarttime() {
		return lStarttime;
	}

	/**
	 * Stores the value as given; nothing checks that the start is not after the end.
	 */
	public void setlStarttime(long lStarttime) {
		this.lStarttime = lStarttime;
	}

	public long getlEndtime() {
		return lEndtime;
	}

	public void setlEndtime(long lEndtime) {
		this.lEndtime = lEndtime;
	}

	public int getiPageno() {
		return iPageno;
	}

	public void setiPageno(int iPageno) {
		this.iPageno = iPageno;
	}

	public int getiCountperpage() {
		return iCountperpage;
	}

	public void setiCountperpage(int iCountperpage) {
		this.iCountperpage = iCountperpage;
	}
	
}
