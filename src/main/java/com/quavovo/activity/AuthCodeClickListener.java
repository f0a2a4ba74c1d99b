/*
 * Dispatches auth-code screen clicks by the view's Integer tag: one tag submits the code only
 * after validation passes, another requests a new code.
 */
package com.quavovo.activity;

import android.view.View;

class AuthCodeClickListener implements View.OnClickListener {
	final AuthCodeActivity activity;

	AuthCodeClickListener(AuthCodeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		switch((Integer) v.getTag()){
		case 310:
			if(activity.validateCode()){
				activity.submitCode();
			}
			break;
		case 316:
			activity.requestCode();
			break;
		}
	}

}
