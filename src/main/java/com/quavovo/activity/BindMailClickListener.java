/*
 * Click handler for the mail-binding screen: views tagged 310 or 316 both validate the mail input
 * and send an email code only when validation passes, while other tags do nothing.
 */
package com.quavovo.activity;

import android.view.View;

/**
 * OnClickListener implementation for BindMailActivity.
 * Sends an email code.
 */
class BindMailClickListener implements View.OnClickListener {
    final BindMailActivity activity;

    BindMailClickListener(BindMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry an Integer tag, or unboxing throws.
        int type = (Integer) v.getTag();
        switch (type) {
            case 310:
                if (activity.validateMailInput()) {
                    activity.sendEmailCode();
                }
                break;
            case 316:
                if (activity.validateMailInput()) {
                    activity.sendEmailCode();
                }
                break;
            default:
                break;
        }
    }
}
