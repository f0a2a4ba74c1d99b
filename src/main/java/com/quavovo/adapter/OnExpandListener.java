/*
 * Callback fired after a group row tap in select mode toggles that row's button bar.
 */
package com.quavovo.adapter;

/**
 * 展开回调
 *
 */
public interface OnExpandListener {
	public void onExpand();
}
