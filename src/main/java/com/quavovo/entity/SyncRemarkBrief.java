/*
 * Collects, for one user id, a map from card id to a count; addRemark adds one entry at a time.
 */
package com.quavovo.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 标星收藏数据同步简要信息
 *
 */
public class SyncRemarkBrief {
	
	private Map<String, Long> mMapRemark = new HashMap<String, Long>();
	
	private String sUserId = "";

	// 名片ID与对应计数
	public Map<String, Long> getmMapRemark() {
		return mMapRemark;
	}

	/**
	 * Replaces the whole map, so later addRemark calls write into the map the caller passed in.
	 */
	public void setmMapRemark(Map<String, Long> mMapRemark) {
		this.mMapRemark = mMapRemark;
	}
	
	/**
	 * A repeated card id overwrites its earlier count, because HashMap.put replaces the value.
	 */
	public void addRemark(String cardid, Long count){
		mMapRemark.put(cardid, count);
	}

	// 用户ID
	public String getsUserId() {
		return sUserId;
	}

	public void setsUserId(String sUserId) {
		this.sUserId = sUserId;
	}

}
