/*
 * Gets the new width and height, then the old ones, on each ResizeLayout size change.
 */
package com.quavovo.view.login;

public interface OnResizeListener {

	public void onResize(int w, int h, int oldw, int oldh);
	
}
