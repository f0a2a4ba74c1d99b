/*
 * Shows the exchange layout and nothing else: both init hooks are empty and onDestroy only
 * delegates.
 */
package com.quavovo.activity;

import android.os.Bundle;

public class ExchangeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange);

	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
