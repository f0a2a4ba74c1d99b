package com.quavovo.view;

/***
 * @ClassName: StateChangeListener 
 * @Description: 状态改变的监听器
 *
 */
public interface StateChangeListener {
    public void onStateChanged(boolean isOpen);
}
