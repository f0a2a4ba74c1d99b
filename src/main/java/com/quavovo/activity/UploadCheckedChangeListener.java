/*
 * Checkbox callback for UploadFailedActivity that, for the view tagged 334, selects or clears
 * every card in cardAdapter to match the checked state; other tags are ignored.
 */
package com.quavovo.activity;

import android.widget.CompoundButton;

/**
 * 功能描述: 全选勾选监听<br>
 */
class UploadCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final UploadFailedActivity activity;

    UploadCheckedChangeListener(UploadFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = (Integer) buttonView.getTag();
        if (334 == viewId) {
            activity.cardAdapter.selectAll(isChecked);
        }
    }
}
