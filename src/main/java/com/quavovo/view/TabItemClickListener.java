/*
 * Checks its TabItem whenever the listened view is clicked; an already checked tab still gets
 * setChecked(true).
 */
package com.quavovo.view;

import android.view.View;

/***
 * @ClassName: TabItemClickListener 
 * @Description: Tab点击的事件监听器
 *
 */
class TabItemClickListener implements View.OnClickListener {
    
    final TabItem item;
    
    TabItemClickListener(TabItem item) {
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        item.setChecked(true);
    }
}
