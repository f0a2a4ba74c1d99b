/*
 * Opens NameCodeActivity for a result from AccountView's context, which must be an Activity; 700
 * is both the 'type' extra and the request code that the Activity's onActivityResult receives.
 */
package com.quavovo.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavovo.activity.NameCodeActivity;

class CountryCodeClickListener implements View.OnClickListener {

	private final AccountView accountView;

	CountryCodeClickListener(AccountView accountView) {
		this.accountView = accountView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				this.accountView.context, NameCodeActivity.class);
		intent.putExtra("type",
				700);
		((Activity) this.accountView.context)
				.startActivityForResult(intent,
						700);
	}
}
