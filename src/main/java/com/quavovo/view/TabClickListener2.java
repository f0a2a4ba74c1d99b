package com.quavovo.view;

import android.view.View;

/***
 * @ClassName: TabClickListener2 
 * @Description: Tab点击的事件监听器
 *
 */
class TabClickListener2 implements View.OnClickListener {
    
    final TabItem item;
    
    TabClickListener2(TabItem item) {
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        item.setChecked(true);
    }
}
