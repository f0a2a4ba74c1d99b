/*
 * Callback fired by MessageListAdapter when setItems or removeItem changes the list.
 */
package com.quavovo.adapter;

/**
 * 数据变化的事件监听
 */
public interface OnDataChangedListener {

	public void onDataChanged();
}
