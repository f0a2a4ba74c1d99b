/*
 * Shows the static help page for taking card photos, with a title and an up arrow, and registers
 * no events.
 */
package com.quavovo.activity;

import android.os.Bundle;

/**
 * 拍名片帮助界面
 *
 */
public class CameraHelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_help);
		initViews();
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void initViews() {
		getSupportActionBar().setTitle(R.string.t_shootskill_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
