/*
 * Routes LoginView clicks by the view's Integer tag: 500 opens ForgetPWActivity and 501 runs
 * doLogin. Any other tag does nothing.
 */
package com.quavovo.view;

import android.content.Intent;
import android.view.View;

import com.quavovo.activity.ForgetPWActivity;

class LoginClickListener implements View.OnClickListener {

	LoginView owner;
	
	LoginClickListener(LoginView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		int action = (Integer)v.getTag();
		switch(action) {
		case 500:
			Intent forgetIntent = new Intent(owner.context, ForgetPWActivity.class);
			owner.context.startActivity(forgetIntent);
			break;
		case 501:
			owner.doLogin();
			break;
		}
	}
}
