/*
 * Callback from ClearTouchListener after the clear button empties the field.
 */
package com.quavovo.widget;

public interface OnTextClearedListener {
	public void onTextCleared();
}
