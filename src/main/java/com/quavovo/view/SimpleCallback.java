/*
 * Callback with a single no-argument method, for reporting an action that carries no data.
 */
package com.quavovo.view;

public interface SimpleCallback {
	public void onAction();
}
