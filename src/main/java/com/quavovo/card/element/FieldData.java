/*
 * Serializable value holding a field code, label and level; the code defaults to -1, and the
 * two-argument constructor keeps the default level of 1.
 */
package com.quavovo.card.element;

import java.io.Serializable;

public class FieldData implements Serializable {

	private int code = -1;
	private int level = 1;
	private String label = "";

	public FieldData(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public FieldData(int code, String label, int level) {
		this.code = code;
		this.label = label;
		this.level = level;
	}
	
	public int getCode() {
		return this.code;
	}

	public String getLabel() {
		return label;
	}

	public int getLevel() {
		return level;
	}
	
	public void setLevel(int level){
		this.level = level;
	}

}
