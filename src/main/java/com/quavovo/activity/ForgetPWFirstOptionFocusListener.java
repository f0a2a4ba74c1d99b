/*
 * When the mobile field gains focus, this selects the mobile option and sets mode 405. On both
 * gaining and losing focus, it passes the focus state to accountView to change its layout
 * background.
 */
package com.quavovo.activity;

import android.view.View;

class ForgetPWFirstOptionFocusListener implements View.OnFocusChangeListener {
    final ForgetPWActivity activity;

    ForgetPWFirstOptionFocusListener(ForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if( hasFocus ){
            activity.emailRadio.setChecked(false);
            activity.mobileRadio.setChecked(true);
            activity.mode = 405;
        }
        activity.accountView.setAccountLayoutBackground(hasFocus);
    }

}
