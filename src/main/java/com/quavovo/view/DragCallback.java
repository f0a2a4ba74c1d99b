package com.quavovo.view;

/**
 * 拖动item回调
 * 
 * 
 */
public interface DragCallback {

	/*
	 * 拖动结束回调
	 */
	public void onDrop();
}
