/*
 * Callback telling a choice list's owner that the list's emptiness has changed.
 */
package com.quavovo.adapter;

public interface ChoiceEmptyListener {
	
	public void onEmptyChanged(boolean hasItems);
}
