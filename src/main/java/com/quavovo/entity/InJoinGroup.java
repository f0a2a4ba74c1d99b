/*
 * Holds the input for a join-group request. Its fields have no defaults, so all three start as
 * null.
 */
package com.quavovo.entity;

import java.util.List;

/**
 * 加入群组请求输入参数对象
 * 
 * 
 */
public class InJoinGroup {

	public String sRemark;
	public List<String> listID;
	public String sGroupId;
}
