/*
 * Callback the group list adapter fires after an arrow tap closes a row's button bar.
 */
package com.quavovo.adapter;

/**
 * 收起回调
 *
 */
public interface OnCollapseListener {
	public void onCollapse();
}
