/*
 * Key and value pair. Both start as empty strings, so a default-built instance never returns null
 * from getValue.
 */
package com.quavovo.model;

public class KeyValue {
	private String key = "";
	private String value = "";

	public KeyValue() {
	}

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}


	public String getValue() {
		return value;
	}

}
