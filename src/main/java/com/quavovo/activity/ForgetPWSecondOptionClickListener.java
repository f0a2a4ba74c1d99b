/*
 * Switches the reset screen to the email option on click. It checks email, unchecks mobile, sets
 * mode 406, and makes the email field focusable in touch mode so the requestFocus that follows can
 * take effect.
 */
package com.quavovo.activity;

import android.view.View;

class ForgetPWSecondOptionClickListener implements View.OnClickListener{
    final ForgetPWActivity activity;

    ForgetPWSecondOptionClickListener(ForgetPWActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.emailRadio.setChecked(true);
	    activity.mobileRadio.setChecked(false);
	    activity.mode = 406;
	    
	    activity.emailEdit.setFocusable(true);
	    activity.emailEdit.setFocusableInTouchMode(true);
	    activity.emailEdit.requestFocus();
		
	}
}
