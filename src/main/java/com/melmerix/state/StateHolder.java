/*
 * Mutable holder of an int and a string, starting at 0 and an empty string, with plain getters and
 * setters.
 */
package com.melmerix.state;

public class StateHolder {

	private int value;
	private String text;

	public StateHolder()
	{
		value = 0;
		text = "";
	}
	
	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
}
