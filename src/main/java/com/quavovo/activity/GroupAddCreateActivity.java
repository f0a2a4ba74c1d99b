/*
 * Offers three ways into a group: search for one, apply by scanning a QR code, or create one.
 * initViews finds the three preference rows, and initEvents then tags them. It must run second
 * because it uses the rows initViews found. mOnClickListener switches on the tag to start
 * GroupSearchActivity, QRScanActivity or GroupCreateActivity. This screen stays on the back stack
 * underneath.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavovo.entity.TaskData;
import com.quavovo.view.ComActionBar;
import com.quavovo.view.preference.FirstItem;
import com.quavovo.view.preference.LastItem;
import com.quavovo.view.preference.SingleItem;

/**
 * 申请创建多人拿片
 */
public class GroupAddCreateActivity extends BaseActivity {

	private ComActionBar mActionBar;
	private FirstItem fi_search;
	private LastItem li_qrcode;
	private SingleItem si_create;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newgroup);
		initViews();
		initEvents();
	}

	/**
	 * Left empty, this override replaces the base class's handling, so every task result delivered
	 * here is ignored, including error codes.
	 */
	@Override
	public void setData(int taskID, TaskData data) {
		
	}
	
	@Override
	protected void initEvents() {
		// Tags 109, 317 and 128 must match the case values in mOnClickListener.
		fi_search.setTag(109);
		fi_search.setOnClickListener(mOnClickListener);
		li_qrcode.setTag(317);
		li_qrcode.setOnClickListener(mOnClickListener);
		si_create.setTag(128);
		si_create.setOnClickListener(mOnClickListener);
	}

	@Override
	protected void initViews() {
		mActionBar = (ComActionBar) findViewById(R.id.actionbar);
		mActionBar.setBackEnable();
		mActionBar.setTitle(R.string.group_new_creat);
		fi_search = (FirstItem) findViewById(R.id.fi_search);
		fi_search.setTitle(R.string.group_search);
		li_qrcode = (LastItem) findViewById(R.id.li_qrcode);
		li_qrcode.setTitle(R.string.group_qrcode_apply);
		si_create = (SingleItem) findViewById(R.id.si_create);
		si_create.setTitle(R.string.group_creat);
	}
	
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int tag = (Integer)v.getTag();
			// A tag outside the three cases matches nothing, so that click starts no screen.
			switch(tag){
			case 109://搜索
				Intent intent = new Intent(GroupAddCreateActivity.this, GroupSearchActivity.class);
				GroupAddCreateActivity.this.startActivity(intent);				
				break;
			case 317://Qr 申请
				Intent intentQR = new Intent(GroupAddCreateActivity.this, QRScanActivity.class);
				GroupAddCreateActivity.this.startActivity(intentQR);
				break;
			case 128:// create
				Intent intentCreate = new Intent(GroupAddCreateActivity.this, GroupCreateActivity.class);
				GroupAddCreateActivity.this.startActivity(intentCreate);
				break;
			}
			
		}
	};
	
	
}
