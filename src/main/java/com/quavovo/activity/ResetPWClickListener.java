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
			// If either field is invalid the click does nothing, and no toast is shown.
			if (activity.firstPwdInput.isValid() && activity.secondPwdInput.isValid()) {
				activity.firstPwd = activity.firstPwdInput.getPwd();
				activity.secondPwd = activity.secondPwdInput.getPwd();
				// Submits only when both entries are equal; otherwise the mismatch toast is shown.
				if (activity.firstPwd.equals(activity.secondPwd))
					activity.submit();
				else
					CustomToast.makeCustomTextResource(activity.mContext, R.string.toast_input_pw, 0).show();
			}
			break;
		}
	}
}
