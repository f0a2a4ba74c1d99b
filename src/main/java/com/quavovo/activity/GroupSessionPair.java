/*
 * Mutable string key and value pair, constructed together with the GroupSessionActivity it belongs
 * to.
 */
package com.quavovo.activity;

public class GroupSessionPair {
    final GroupSessionActivity activity;
    public String key;
	public String value;

	public GroupSessionPair( GroupSessionActivity act, String key, String value) {
        this.activity = act;
		this.key = key;
		this.value = value;
	}
}
