/*
 * Shows the group layout only; the view and event setup hooks do nothing.
 */
package com.quavovo.activity;

import android.os.Bundle;

/**
 * 群组Activity
 */
public class GroupActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initEvents() {

	}
}
