/*
 * Submit handler for UnlinkActivity that calls submitUnlink when the clicked view's Integer tag is
 * 415 and ignores every other tag.
 */
package com.quavovo.activity;

import android.view.View;

/**
 * 功能描述: 解除关联 提交按钮<br>
 */
class UnlinkClickListener implements View.OnClickListener {

    final UnlinkActivity activity;

    UnlinkClickListener(UnlinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch ((Integer) view.getTag()) {
            case 415:
                activity.submitUnlink();
                break;
        }
    }
}
