/*
 * Click handler that always checks its ToggleItem. A click never unchecks it, so repeated clicks
 * keep it checked.
 */
package com.quavovo.view;

import android.view.View;

/***
 * @ClassName: ToggleClickListener 
 * @Description: Toggle点击的事件监听器
 *
 */
class ToggleClickListener implements View.OnClickListener {
    
    final ToggleItem item;
    
    ToggleClickListener(ToggleItem item) {
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        item.setChecked(true);
    }
}
