/*
 * Starts ForgetPWActivity from AccountView's context, cast to Activity, passing getAccount() as
 * the 'info' extra: the formatted number for phone, otherwise the typed text.
 */
package com.quavovo.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavovo.activity.ForgetPWActivity;

class ForgetPwClickListener implements View.OnClickListener {

	private final AccountView accountView;

	ForgetPwClickListener(AccountView accountView) {
		this.accountView = accountView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(accountView.context,
				ForgetPWActivity.class);
		intent.putExtra("info",
				this.accountView.getAccount());
		((Activity) accountView.context).startActivity(intent);
	}
}
