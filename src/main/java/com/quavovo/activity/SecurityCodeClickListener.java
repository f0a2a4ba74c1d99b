package com.quavovo.activity;

import android.view.View;

class SecurityCodeClickListener implements View.OnClickListener{
	final SecurityCodeActivity activity;
	SecurityCodeClickListener(SecurityCodeActivity act){
		activity=act;
	}
	
	@Override
	public void onClick(View v) {
		// Tag 310 submits only after validateCode passes; 316 asks for a code.
		int type = (Integer) v.getTag();
		switch (type) {
		case 310:
			if (activity.validateCode())
				activity.submitCode();
			break;
		case 316:
			activity.sendSmsCode();
			break;
		}
	}
}
