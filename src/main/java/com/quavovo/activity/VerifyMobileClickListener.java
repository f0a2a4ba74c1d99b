/*
 * Dispatches clicks on VerifyMobileActivity by the view's Integer tag. Tag 316 sends a
 * verification code, 332 finishes, and 327 submits according to verifyType. Register checks the
 * password, then sends the code, mobile and password. Bind validates, then submits the code.
 * Reset-password validates, then sends the code and mobile.
 */
package com.quavovo.activity;

import android.view.View;

import com.quavovo.model.CardStyle;
import com.quavovo.navigation.TaskDispatcher;

class VerifyMobileClickListener implements View.OnClickListener {
	final VerifyMobileActivity activity;

	VerifyMobileClickListener(VerifyMobileActivity outer) {
		activity = outer;
	}

	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		switch (tag) {
			case 316:
				activity.sendVerificationCode();
				break;
			case 327:
				if (activity.verifyType == VerifyMobileActivity.TYPE_REGISTER) {
					if (activity.checkPasswordValid()) {
						TaskDispatcher
								.runThreeStringRequest(activity,
										activity.verifyCodeEt.getText().toString(),
										activity.mobile, activity.setPwdView.getPwd());

						// Keep the entered password together with the mobile number
						if (activity.mobileInfo == null) {
							// mobileInfo is created once, with the mobile as its title; later
							// submits only overwrite the subtitle with the current password.
							activity.mobileInfo = new CardStyle();
							activity.mobileInfo.setTitle(activity.mobile);
						}
						activity.mobileInfo.setSubtitle(activity.setPwdView.getPwd());
					}
				} else if (activity.verifyType == VerifyMobileActivity.TYPE_BIND) {
					if (activity.validateCode()) {
						activity.submitVerifyCode();
					}
				} else if (activity.verifyType == VerifyMobileActivity.TYPE_RESET_PASSWORD) {
					if (activity.validateCode()) {
						TaskDispatcher.runSwappedPairRequest(activity,
										activity.verifyCodeEt.getText().toString(), activity.mobile);
						
					}
				}
				break;
			case 332:
				activity.finish();
				break;
		}
	}
}
