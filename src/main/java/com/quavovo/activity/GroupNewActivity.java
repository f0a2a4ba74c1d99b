/*
 * Shows three entries for adding a group (search, QR code and create), each with its own icon.
 * initViews looks the items up and initEvents gives each a distinct Integer tag and the same click
 * listener, so initViews must come first. setData ignores every result.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.quavovo.R;
import com.quavovo.view.preference.SegmentItem;
import com.manager.task.core.TaskData;

public class GroupNewActivity extends BaseActivity {
	private SegmentItem searchItem;
	private SegmentItem qrItem;
	private SegmentItem createItem;
	private ActionBar actionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addgroup);
		initViews();
		initEvents();
	}

	@Override
	public void setData(int what, TaskData data) {
		
	}

	@Override
	protected void initEvents() {

		// All three items share one listener instance; the tags set here are what tell them apart.
		searchItem.setTag(Integer.valueOf(122));
		searchItem.setOnClickListener(clickListener);
		
		qrItem.setTag(Integer.valueOf(517));
		qrItem.setOnClickListener(clickListener);

		createItem.setTag(Integer.valueOf(161));
		createItem.setOnClickListener(clickListener);
	}
	
	/**
	 * Built at construction, before onCreate runs initEvents.
	 */
	View.OnClickListener clickListener = new GroupNewClickListener(this);
	

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.group_new_creat);
		searchItem = (SegmentItem) findViewById(R.id.fi_search);
		searchItem.setTitleDrawable(R.drawable.group_ic_search);
		
		qrItem = (SegmentItem) findViewById(R.id.li_qrcode);
		qrItem.setTitleDrawable(R.drawable.group_ic_qr);
		
		createItem = (SegmentItem) findViewById(R.id.si_create);
		createItem.setTitleDrawable(R.drawable.group_ic_add);
	}

}
