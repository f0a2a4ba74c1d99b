/*
 * Called once the keyboard-open hide and scroll have run.
 */
package com.quavovo.view.login;

public interface OnResizeEndListener {
	public void onResizeEnd();
}
