/*
 * Stores the agreement checkbox state on the activity and enables the submit button only while the
 * box is checked.
 */
package com.quavovo.activity;

import android.widget.CompoundButton;

class RegisterAgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterFragmentActivity activity;

    RegisterAgreeCheckedListener(RegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.agreed = isChecked;

        if(activity.agreed) {

            activity.submitButton.setEnabled(true);
        } else {

            activity.submitButton.setEnabled(false);
        }

    }
}
