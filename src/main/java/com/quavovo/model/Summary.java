package com.quavovo.model;

import java.io.Serializable;

/**
 * ClassName：Summary
 * Description：简要列表信息
 * 
 */
public class Summary implements Serializable{	
	/** 标题 */
	public String title;
	/** 记录数 */
	public int count;
	/** 记录编号 */
	public int index;	
	/** 标题 */
	public String caption;
	/** 总数 */
	public int total;
}
