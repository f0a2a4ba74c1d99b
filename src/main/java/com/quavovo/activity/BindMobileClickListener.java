/*
 * Handles the bind-mobile screen's buttons by view tag. Tag 310 validates the fragment's input. A
 * +86 number goes to VerifyMobileActivity for result with request code 2, and any other country
 * code is submitted directly through submitBind. Tag 332 closes the screen.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class BindMobileClickListener implements View.OnClickListener {
	final BindMobileActivity activity;

	BindMobileClickListener(BindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (((Integer) v.getTag()).intValue()) {
		case 310:
			if (activity.fragment.isInputValid()) {
				// Only +86 numbers take the verification screen. Every other country code skips
				// it.
				if (activity.fragment.getCountryCode().equals("+86")) { // 如果输入的是国内号码
					intent = new Intent(activity, VerifyMobileActivity.class);
					intent.putExtra("type", VerifyMobileActivity.TYPE_BIND);
					intent.putExtra("mobile", activity.fragment.getPhoneNumber());
					activity.startActivityForResult(intent, 2);
				} else {
					// Copies the number into the activity and sets dialogShown, so submitBind runs
					// right away for a non-+86 number.
					if (activity.fragment != null && activity.fragment.isInputValid()) {
						activity.phoneNumber = activity.fragment.getPhoneNumber();
						activity.dialogShown = true;
					}
					if (activity.dialogShown) {
						activity.submitBind();
					}
				}

			}
			break;
		case 332:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
