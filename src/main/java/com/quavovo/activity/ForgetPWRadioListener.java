/*
 * Keeps mode in step with the radio group. Checking mobile sets 405 and focuses the mobile field;
 * checking email sets 406 and focuses the email field. Any other id, such as -1 when the group is
 * cleared, changes nothing.
 */
package com.quavovo.activity;

import android.widget.RadioGroup;

class ForgetPWRadioListener implements RadioGroup.OnCheckedChangeListener {
    
    final ForgetPWActivity activity;

    ForgetPWRadioListener(ForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checked) {
        if(activity.mobileRadio.getId() == checked){
            activity.mode = 405;
            activity.mobileEdit.requestFocus();
        }else if(activity.emailRadio.getId() == checked){
            activity.mode = 406;
            activity.emailEdit.requestFocus();
        }
    }

}
