package com.quavovo.model;

import java.util.ArrayList;

/**
 * 树形结构节点
 * 
 */
public class TreeNode {
	/**
	 * Integer.MIN_VALUE marks a node whose parent is not set. children starts as an empty list.
	 */
	public int parentId = Integer.MIN_VALUE;
	/** 节点深度 */
	public int level = 0;
	/** 节点标签 */
	public String label;
	/** 数据创建时间 */
	public long createTime = 0;
	/** 子节点个数 */
	public int childCount;
	/** 节点分类码 */
	public String code;
	/** 节点完全路径 */
	public String path;
	/** 排序顺序 */
	public int sortOrder;
	/** 描述信息 */
	public String description;
	/** 子节点列表 */
	public ArrayList<TreeNode> children = new ArrayList<TreeNode>();
	public int selected = 0;
	// 展开节点
	public int expanded = 0;
	public int flags = 0;
	//深度
	public int depth;
}
