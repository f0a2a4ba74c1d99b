/*
 * Timestamped contact-number record on top of UserAccount. setDisplayNumber and setResolvedKey
 * also pass their values to the inherited setEmail and setAvatarUrl. getContact and getTime return
 * displayNumber and timestamp.
 */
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
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	/** 号码 */
	private String number;
	/** 显示的号码 */
	private String displayNumber;
	/** 号码的检索键，同一联系人的记录以此合并 */
	private String resolvedKey;

	public String getNumber() {
		return number;
	}

	public String getDisplayNumber() {
		return displayNumber;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setDisplayNumber(String displayNumber) {
		this.displayNumber = displayNumber;
		setEmail(displayNumber);
	}

	public void setResolvedKey(String resolvedKey) {
		this.resolvedKey = resolvedKey;
		setAvatarUrl(resolvedKey);
	}

	/**
	 * The key records of one contact share: the resolved key, else the number.
	 */
	public String getKey() {
		return resolvedKey != null ? resolvedKey : number;
	}

	/** 显示的号码 */
	public String getContact() {
		return displayNumber;
	}

	/** 时间戳 */
	public long getTime() {
		return timestamp;
	}
}
