/*
 * Long-press handler for SysMessageActivity that does nothing but return true, which consumes the
 * press so no item click follows it.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 功能描述: 长按消息，空实现<br>
 */
class SysMessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final SysMessageActivity activity;

    SysMessageItemLongClickListener(SysMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }
}
