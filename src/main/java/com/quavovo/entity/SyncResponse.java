/*
 * Holds a sync reply: a list of SyncNeedItem entries, a total count and a current time value.
 * getItemList returns null until setItemList is called.
 */
package com.quavovo.entity;

import java.util.ArrayList;

/**
 * 同步更新返回包体
 *
 */
public class SyncResponse 
{
	private ArrayList<SyncNeedItem> items = null;
	
	private int iTcount = 0;
	
	private long lCurrenttime = 0;
	
	public  ArrayList<SyncNeedItem> getItemList() {
		return items;
	}

	public  void setItemList( ArrayList<SyncNeedItem> items) {
		this.items = items;
	}

	public int getiTcount() {
		return iTcount;
	}

	public void setiTcount(int iTcount) {
		this.iTcount = iTcount;
	}

	public long getlCurrenttime() {
		return lCurrenttime;
	}

	public void setlCurrenttime(long lCurrenttime) {
		this.lCurrenttime = lCurrenttime;
	}



	/**
	 * This is a non-static inner class, so a SyncNeedItem can only be created through an enclosing
	 * SyncResponse instance, for example response.new SyncNeedItem().
	 */
	public class SyncNeedItem
	{
		public String sId = "";
		
		public long lLasttime = 0;
		
		public String sPeercardid = "";
		
		public long lPeerlasttime = 0;
		
		public String s101 = "";
		
		public String s102 = "";
		
		public String sAlias = "";
	}
}
