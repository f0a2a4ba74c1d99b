/*
 * Callback given a ToggleItem and its new checked state.
 */
package com.quavovo.view;

/***
 * @ClassName: ToggleCheckListener 
 * @Description: Toggle项的选择事件监听器
 *
 */
public interface ToggleCheckListener {
    
    public void onCheckedChanged(ToggleItem toggleItem, boolean checked);
}
