/*
 * Plain group record: title, subtitle, a list of item strings, and id, name and type fields.
 */
package com.quavovo.model;

import java.util.List;

/**
 * 节点分组
 */
public class ItemGroup{
	/** 标题 */
	public String title;
	/** 副标题 */
	public String subtitle;
	/** 节点序列 */
	public List<String> items;
	public String groupId;
	public String id;
	public List<String> ids;
	public String name;
	public int type;
}
