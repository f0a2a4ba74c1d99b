/*
 * Lets the user create a group. The name is picked on another screen, which returns it under
 * request code 174. createGroup builds a CardInfo with fixed settings, the chosen name and the
 * current user code, and passes it to TaskDispatcher.addGroup. A successful 3002 result sends a
 * broadcast with action com.quavovo.enumgroup, opens GroupCreateResultActivity with the new
 * group's id, number and name, and finishes this screen.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardInfo;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.preference.SingleItem;
import com.quavovo.view.preference.SpinnerItem;
import com.manager.task.core.TaskData;
import com.manager.task.handle.BroadCastIntent;

public class GroupCreateActivity extends BaseActivity {
	private SingleItem nameItem;
	private SpinnerItem scaleItem;
	private Button createButton;
	private ActionBar actionBar;
	/**
	 * Null until a name comes back under request code 174; createGroup sends whatever value it
	 * holds.
	 */
	String groupName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creategroup);
		initViews();
		initEvents();
	}

	@Override
	public void setData(int requestId, TaskData data) {
		if (data.getReturnCode() != 0) {
			super.setData(requestId, data);
			return;
		}
		switch (requestId) {
		case 3002:
			CardInfo group = (CardInfo) data.getPayload();
			String groupId = group.cardId;
			// The new group's number is read from the company field of the returned CardInfo.
			String groupNum = group.company;
			sendBroadcast(new BroadCastIntent("com.quavovo.enumgroup"));
			Intent intent = new Intent(this, GroupCreateResultActivity.class);
			intent.putExtra("groupid", groupId);
			intent.putExtra("group_number", groupNum);
			// The name passed on is the one the user chose, not a value from the response.
			intent.putExtra("group_name", groupName);
			startActivity(intent);
			// Finishing here means back navigation from the result screen skips this form.
			finish();
			break;
		default:
			// Unlike other screens here, a successful result with an unknown id is also passed to
			// the base class.
			super.setData(requestId, data);
			break;
		}
	}

	View.OnClickListener clickListener = new GroupCreateClickListener(this);

	@Override
	protected void initEvents() {
		nameItem.setTag(171);
		nameItem.setOnClickListener(clickListener);
		scaleItem.setTag(172);
		scaleItem.setOnClickListener(clickListener);
		createButton.setTag(173);
		createButton.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.group_creat);
		nameItem = (SingleItem) findViewById(R.id.create_group_edit_name);
		nameItem.setTitle(R.string.group_name);
		nameItem.setBackground(R.drawable.selector_create_group_bg);
		scaleItem = (SpinnerItem) findViewById(R.id.create_group_edit_scale);
		scaleItem.setTitle(R.string.group_scale);
		// The scale picker is hidden from the start, and createGroup does not read it.
		scaleItem.setVisibility(View.GONE);
		createButton = (Button) findViewById(R.id.create_group_finish_create);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 174:
			// A cancelled pick, or one that returns no data, keeps the previous name and label.
			if (resultCode == RESULT_OK && data != null) {
				groupName = data.getStringExtra("group_name");				
				nameItem.setLabel(groupName);
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	final void createGroup() {
		CardInfo group = new CardInfo();
		group.title = groupName;
		// Every setting except the title and the user code is fixed here, so all groups created
		// from this screen share them.
		group.viewCount = 2;
		group.joinMode = 2;
		group.address = DataHelper.getCurrentUserCode();
		group.logoPath = "";
		group.scope = 1;
		group.messageCount = 0;
		group.memberCount = 0;
		group.flags = 0;
		group.status = 1;
		TaskDispatcher.addGroup(this, group);
	}
}
