package com.quavovo.view;

/***
 * @ClassName: TabCheckListener 
 * @Description: Tab项的选择事件监听器
 *
 */
public interface TabCheckListener {
    
    public void onCheckedChanged(TabItem tabItem, boolean checked);
}
