/*
 * Receives AccountView's new account type, 0, 1 or 2, after a switch.
 */
package com.quavovo.widget;

public interface OnTypeChangedListener {
	public void onTypeChanged(int type);
}
