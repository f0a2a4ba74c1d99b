/*
 * Shows the result of creating a group: its QR code, number and name, taken from the extras that
 * GroupCreateActivity sends. The finish and invite buttons share one listener and are told apart
 * by their tags. Server results with a zero return code are ignored, and all others go to the base
 * class.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.util.QrUtils;
import com.manager.task.core.TaskData;

public class GroupCreateResultActivity extends BaseActivity {
	private ImageView qrCodeIv, logoIv;
	private TextView groupNameTv, groupNoTv;
	private Button finishButton, inviteButton;
	private ActionBar actionBar;
	String groupId = "";
	private String groupNumber = "";
	private String groupName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creategroup_result);
		initViews();
		initEvents();
		readIntent();
	}

	private void readIntent() {

		groupId = getIntent().getStringExtra("groupid");
		groupNumber = getIntent().getStringExtra("group_number");
		groupName = getIntent().getStringExtra("group_name");
		// All three extras must be non-empty; if any one is missing, the QR image and the labels
		// are left as laid out.
		if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupNumber) && !TextUtils.isEmpty(groupName)) {
			showGroupInfo();
		}
	}

	private void showGroupInfo() {

		// The QR code is built from the group id, with an empty string as the second argument.
		QrUtils.showGroupQr(groupId, "", qrCodeIv);
		// E.g. a group number of 1001 shows the group-number label, a colon, then 1001; the name
		// line follows the same pattern.
		groupNoTv.setText(mContext.getString(R.string.group_no) + ":" + groupNumber);
		groupNameTv.setText(mContext.getString(R.string.group_name) + ":" + groupName);

	}

	@Override
	public void setData(int requestId, TaskData data) {
		if (data.getReturnCode() != 0) {
			super.setData(requestId, data);
			return;
		}
		// No request id is handled, so a successful result of any id is dropped.
		switch (requestId) {
		default:
			break;
		}
	}

	View.OnClickListener clickListener = new GroupCreateResultClickListener(this);

	@Override
	protected void initEvents() {
		finishButton.setTag(173);
		finishButton.setOnClickListener(clickListener);
		inviteButton.setTag(175);
		inviteButton.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.create_group_success);
		finishButton = (Button) findViewById(R.id.create_group_result_finish);
		inviteButton = (Button) findViewById(R.id.create_group_result_invite);
		qrCodeIv = (ImageView) findViewById(R.id.iv_qrcode);
		logoIv = (ImageView) findViewById(R.id.iv_grouplogo);
		groupNameTv = (TextView) findViewById(R.id.tv_groupname);
		groupNoTv = (TextView) findViewById(R.id.tv_groupno);
	}
}
