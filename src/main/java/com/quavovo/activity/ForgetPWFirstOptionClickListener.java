/*
 * Switches the reset screen to the mobile option on click. It unchecks email, checks mobile, sets
 * mode 405, and moves focus to the mobile field.
 */
package com.quavovo.activity;

import android.view.View;

class ForgetPWFirstOptionClickListener implements View.OnClickListener {

    final ForgetPWActivity activity;

    ForgetPWFirstOptionClickListener(ForgetPWActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onClick(View v) {
		activity.emailRadio.setChecked(false);
	    activity.mobileRadio.setChecked(true);
	    activity.mode = 405;
	    // Focusability is set before requestFocus because requestFocus has no effect on a view
	    // that cannot take focus, and in touch mode it also needs focusableInTouchMode.
	    activity.mobileEdit.setFocusable(true);
	    activity.mobileEdit.setFocusableInTouchMode(true);
	    activity.mobileEdit.requestFocus();
	}

}
