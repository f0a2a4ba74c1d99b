/*
 * AbstractRecord with a subtitle and a page index and count. initDefaults leaves every field as
 * initialised.
 */
package com.quavovo.model;

/**
 * 层级实体
 * 
 */
public class ExtendedItem extends AbstractRecord{
	/** 副标题 */
	public String subtitle = "";
	/** 分页索引 */
	public int pageIndex = 0;
	/** 页数 */
	public int pageCount = 0;  
	
	@Override
	public void initDefaults() {
	}
	public int itemType;
}
