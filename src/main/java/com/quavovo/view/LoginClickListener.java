package com.quavovo.view;

import android.content.Intent;
import android.view.View;

import com.quavovo.activity.ForgetPWActivity;

class LoginClickListener implements View.OnClickListener {

	LoginView o;
	
	LoginClickListener(LoginView o) {
		
		this.o = o;
	}
	
	@Override
	public void onClick(View v) {
		
		// Tags are set in bindViews. A tag with no matching case, such as 503, does nothing.
		int action = (Integer)v.getTag();
		switch(action) {
		case 500:
			Intent forgetIntent = new Intent(o.context, ForgetPWActivity.class);
			o.context.startActivity(forgetIntent);
			break;
		case 501:
			o.doLogin();
			break;
		}
	}
}
