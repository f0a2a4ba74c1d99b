/*
 * Mutable bean of three strings, label, value and extra, with plain getters and setters. None has
 * an initial value, so each starts as null.
 */
package com.quavovo.model;

/**
 * 地址通用项目
 * 
 */
public class LabeledValue {
	/** 标志 */
	private String label;   
	/** 数值 */
	private String value;
	/** 详情 */
	private String extra;  
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getExtra() {
		return extra;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
}
