/*
 * Handles button taps on the password-reset screen by the view's Integer tag. Only tag 310 acts,
 * calling requestReset; other tags are ignored.
 */
package com.quavovo.activity;

import android.view.View;

class ForgetPWClickListener implements View.OnClickListener {
    
    final ForgetPWActivity activity;

    ForgetPWClickListener(ForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch((Integer)v.getTag()){
        case 310:
            activity.requestReset();
            break;
            
        }
    }

}
