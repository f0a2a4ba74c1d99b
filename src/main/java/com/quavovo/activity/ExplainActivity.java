/*
 * Shows a static explanation page with up navigation and a title. Every task result is ignored,
 * and onCreate never calls initEvents.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.manager.task.core.TaskData;

/**
 * 说明
 */
public class ExplainActivity extends BaseActivity {

	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_explain);
		initViews();

	}

	@Override
	public void setData(int taskid, TaskData data) {

	}

	@Override
	protected void initEvents() {
		
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.explain_title);
	}
}
