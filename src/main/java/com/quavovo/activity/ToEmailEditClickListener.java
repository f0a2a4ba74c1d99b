/*
 * Click handler that dismisses ToEmailActivity's editDialog and then asks the activity to show
 * dialog id 518.
 */
package com.quavovo.activity;

import android.view.View;

/**
 * 功能描述: 关闭编辑对话框，弹出删除确认对话框<br>
 */
class ToEmailEditClickListener implements View.OnClickListener {

    final ToEmailActivity activity;

    ToEmailEditClickListener(ToEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editDialog.dismiss();

        activity.showDialog(518);
    }
}
