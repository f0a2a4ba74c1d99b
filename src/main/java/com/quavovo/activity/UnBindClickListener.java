/*
 * Submit handler for UnBindActivity: on tag 513 it checks the password, copies it into newValue
 * and shows dialog 513; a failed check or any other tag does nothing.
 */
package com.quavovo.activity;

import android.view.View;

/**
 * 功能描述: 解绑 提交按钮<br>
 */
class UnBindClickListener implements View.OnClickListener {

    final UnBindActivity activity;

    UnBindClickListener(UnBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag is unboxed from Integer, so a view without a tag throws.
        switch ((Integer) view.getTag()) {
            case 513:
                if (activity.checkPassword()) {
                    activity.newValue = activity.password;
                    activity.showDialog(513);
                }
                break;
        }
    }
}
