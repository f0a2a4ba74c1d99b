/*
 * Menu item click handler for SysMessageActivity: it closes the activity's dialog, then passes the
 * clicked entry's text to handleMenuOption.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * 功能描述: 点击菜单项<br>
 */
class ChoiceItemClickListener implements AdapterView.OnItemClickListener {

    final SysMessageActivity activity;

    /**
     * Source of the menu entries; each item is cast to String, so the adapter must hold strings.
     */
    private final ArrayAdapter adapter;

    ChoiceItemClickListener(SysMessageActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dialog.dismiss();
        // 处理菜单选项
        activity.handleMenuOption((String) adapter.getItem(position));
    }
}
