/*
 * Builds the invite-and-share screen for a group. The action bar gets an up button and a title,
 * then three invite rows and two share rows are looked up and titled. The group id is read from
 * the "groupid" extra after the views are set up.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.quavovo.view.preference.FirstItem;
import com.quavovo.view.preference.LastItem;
import com.quavovo.view.preference.MiddleItem;
import com.manager.task.core.TaskData;

/**
 * 邀请和共享圈子
 * 
 * @ClassName: GroupInviteAndShareActivity
 * 
 */
public class GroupInviteAndShareActivity extends BaseActivity {

	private ActionBar actionBar;
	
	private FirstItem inviteMipianItem;
	private MiddleItem inviteSmsItem;
	private LastItem inviteEmailItem;
	
	private FirstItem shareSinaItem;
	private LastItem shareTecentItem;
	
	private String groupId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_share);
		initViews();
		initEvents();
		readGroupId();
	}
	
	/**
	 * groupId stays null when the "groupid" extra is missing.
	 */
	private void readGroupId(){
		if(getIntent().hasExtra("groupid")){
			groupId=getIntent().getStringExtra("groupid");
		}
	}
	
	/**
	 * Every task result is dropped here, and nothing is passed on to the base class.
	 */
	@Override
	public void setData(int tag, TaskData data) {

	}

	@Override
	protected void initEvents() {
		
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.group_invite_and_share);
		
		// Each cast must match the row type declared for that id in activity_invite_share, or a
		// ClassCastException is thrown.
		inviteMipianItem = (FirstItem) findViewById(R.id.fi_invitevia_mipian);
		inviteSmsItem = (MiddleItem) findViewById(R.id.mi_invitevia_sms);
		inviteEmailItem = (LastItem) findViewById(R.id.li_invitevia_email);
		
		inviteMipianItem.setTitle(R.string.group_invite_via_mipian);
		inviteSmsItem.setTitle(R.string.group_invite_via_sms);
		inviteEmailItem.setTitle(R.string.group_invite_via_mail);
		
		shareSinaItem=(FirstItem)findViewById(R.id.fi_sharevia_sina);
		shareTecentItem=(LastItem)findViewById(R.id.li_sharevia_tecent);
		
		shareSinaItem.setTitle(R.string.group_share_via_sina);
		shareTecentItem.setTitle(R.string.group_share_via_tecent);
		
	}

}
