package com.quavovo.view;

/***
 * @ClassName: SearchListener 
 * @Description: 搜索事件监听器
 *
 */
public interface SearchListener {
    
    public void onQueryChanged(CharSequence query);
}
