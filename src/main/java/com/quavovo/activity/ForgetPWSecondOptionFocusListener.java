/*
 * When the email field gains focus, this checks the email option, unchecks mobile and sets mode
 * 406. Losing focus changes nothing, and unlike the mobile field's listener it updates no
 * background.
 */
package com.quavovo.activity;

import android.view.View;

class ForgetPWSecondOptionFocusListener implements View.OnFocusChangeListener{
    final ForgetPWActivity activity;

    ForgetPWSecondOptionFocusListener(ForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if( hasFocus ){
            activity.emailRadio.setChecked(true);
            activity.mobileRadio.setChecked(false);
            activity.mode = 406;
        }
    }
}
