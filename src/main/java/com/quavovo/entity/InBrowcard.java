/*
 * Collects the filter and paging values for a card-holder request: page, range, parent and own
 * folder ids, time window, search text, sort order and extra key-value conditions.
 */
package com.quavovo.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类用于名片夹的多项数据请求,记录条件值
 * 
 * 
 */
public class InBrowcard {

	/**
	 * Page numbers start at 0 on a new object.
	 */
	public int iPageno;                   // 页码
	public int iRange;                    //获取数据范围 
	public String sPaid;                  //父文件夹id
	public String sPcardid;               //父联系人id
	public String sFoldid;                //本文件夹id
	public int iFoldType;                 //文件夹类型
	public long lStarttime;               //查询开始时间
	public long lEndtime;                 //查询终止时间
	public int iFlag;               	  //查询标志
	public String sLike;                  //模糊查询字段
	public String s101;					  //跟随条目
	public String s102;					  //跟随条目
	public int iSorttype;				  //排序方式
	public Map<String, String> map;
	
	public InBrowcard(){
		this.iPageno = 0;
		// The range is the only non-zero default; a request built without changes asks for range
		// 3.
		this.iRange = 3;
		this.sPaid = "";
		this.sPcardid = "";
		this.sFoldid = "";
		this.iFoldType = 0;
		// Both time bounds start at 0, so a caller that needs a time window must set both.
		this.lStarttime = 0;
		this.lEndtime = 0;
		this.iFlag = 0;
		this.sLike = "";
		this.s101 = "";
		this.s102 = "";
		this.iSorttype = 0;
		// Starts as an empty HashMap so extra conditions can be added at once without a null
		// check.
		this.map = new HashMap<String, String>();
	}


}
