package com.quavovo.view;

import android.view.View;
import android.widget.AdapterView;

/**响应通讯记录列表中的条目点击事件**/
class CallLogItemClickListener implements AdapterView.OnItemClickListener {
    
    /**引用的通讯记录视图**/
    final CallLogView owner;

    /**
     * Instantiates a new call log item click listener.
     *
     * @param owner the owner 通讯记录视图
     */
    CallLogItemClickListener(CallLogView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap toggles, so it can uncheck as well as check.
        owner.adapter.toggleItem(position);
    }
}
