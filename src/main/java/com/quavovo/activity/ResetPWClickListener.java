/*
 * For tag 327, submits the new password only when both password views report valid input and hold
 * equal values. Unequal values show the toast_input_pw message, and invalid input does nothing.
 */
package com.quavovo.activity;

import android.view.View;

import com.quavovo.view.CustomToast;

class ResetPWClickListener implements View.OnClickListener{
	final ResetPWActivity activity;
	ResetPWClickListener(ResetPWActivity act){
		activity=act;
	}
	
	@Override
	public void onClick(View view) {
		int type = (Integer) view.getTag();
		switch(type){
		case 327:
			if (activity.newPwdView.isPasswordValid() && activity.confirmPwdView.isPasswordValid()) {
				activity.firstPwd = activity.newPwdView.getPwd();
				activity.password = activity.confirmPwdView.getPwd();
				if (activity.firstPwd.equals(activity.password))
					activity.submitPassword();
				else
					CustomToast.makeCustomTextResource(activity.mContext, R.string.toast_input_pw, 0).show();
			}
			break;
		}
	}
}
