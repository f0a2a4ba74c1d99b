/*
 * Records its row in the adapter's selectedPosition, then asks the hosting Activity to show dialog
 * 518, so selectedPosition names the tapped row by the time the dialog is requested.
 */
package com.quavovo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class TempDeleteClickListener implements OnClickListener {
    final TempInfoAdapter adapter;
    private final int position;

    TempDeleteClickListener(TempInfoAdapter tempInfoAdapter, int position) {
        this.adapter = tempInfoAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	adapter.selectedPosition = position;
		// 弹出删除确认对话框
		((Activity)adapter.context).showDialog(518);
    }
}
