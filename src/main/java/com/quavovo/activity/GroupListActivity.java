/*
 * Sets up the group list screen after inflating its layout, giving the action bar an up button and
 * the group title.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

/**
 * 圈子列表界面
 * 
 * @ClassName: GroupListActivity
 * 
 */
public class GroupListActivity extends BaseActivity{

	private ActionBar actionBar;
	

	View.OnClickListener clickListener=new GroupListClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grouplist);
		initViews();
		
	}
	
	@Override
	protected void initEvents() {
		
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.group);
		
	}

}
