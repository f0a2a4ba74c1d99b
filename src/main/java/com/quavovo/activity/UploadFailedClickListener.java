/*
 * Button handler for UploadFailedActivity that branches on the view's Integer tag. Tag 518 shows
 * the dialog of the same id when any card is selected, and tag 327 starts the upload through
 * onSubmitClick. Either tag shows a choose-card toast when nothing is selected.
 */
package com.quavovo.activity;

import android.view.View;

/**
 * 功能描述: 上传失败名片 删除/上传按钮<br>
 */
class UploadFailedClickListener implements View.OnClickListener {

    final UploadFailedActivity activity;

    UploadFailedClickListener(UploadFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int viewId = (Integer) view.getTag();
        if (518 == viewId) {
            if (activity.cardAdapter.getSelectedCards().size() > 0) {
                activity.showDialog(518);
            } else {
                activity.toast(R.string.choice_card);
            }
        } else if (327 == viewId) {
            // While waitingCode is true, the upload tag is ignored entirely, with no toast.
            if (!activity.waitingCode) {
                // authCode is cleared before each submit attempt, even when no card is selected.
                activity.authCode = "";
                // 去上传
                if (activity.cardAdapter.getSelectedCards().size() > 0) {
                    activity.onSubmitClick();
                } else {
                    activity.toast(R.string.choice_card);
                }
            }
        }
    }
}
