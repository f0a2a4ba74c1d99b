/*
 * Registration click handler keyed by view tag. Tag 310 submits, tag 402 opens AgreeActivity, tag
 * 404 resets the soft input mode, and other tags are ignored.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

class RegisterClickListener implements View.OnClickListener {
    final RegisterFragmentActivity activity;

    RegisterClickListener(RegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = (Integer) v.getTag();

        switch(id) {
            case 310:
                activity.submit();
                break;
            case 402: {
                Intent intent = new Intent(activity, AgreeActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 404:
                // The mode is first set to hidden and then replaced by always visible, so the last
                // call wins and the keyboard is requested shown.
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                break;
            default:
                break;
        }
    }
}
