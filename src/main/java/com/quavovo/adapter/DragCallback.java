/*
 * Lets a drag controller reorder items and hide one position.
 */
package com.quavovo.adapter;

public interface DragCallback {
	public void moveItem(int fromPosition, int toPosition);

	public void setHiddenPosition(int position);
}
