package com.quavovo.model;

/**
 * 下载刷新列表的简单列表、定时器标志
 * 
 */
public class TimedItem extends UserAccount{

	/** 时间戳 */
	private long timestamp = 0;
	/** 工作模式 */
	private int mode = 0;
	
	/**
	 * Stays 0 until setTimestamp is called.
	 */
	public long getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
}
