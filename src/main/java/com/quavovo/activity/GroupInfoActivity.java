/*
 * Shows a group's name, number, creator, introduction and logo, with an apply button. The group
 * arrives either as a serialized CardInfo extra or, when only an id is given, from a group-info
 * query whose 3004 result is shown the same way. Both paths end in showGroup, which maps CardInfo
 * fields onto the views and decodes a Base64 logo.
 */
package com.quavovo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.model.CardInfo;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomToast;
import com.quavovo.view.preference.FirstItem;
import com.quavovo.view.preference.LastItem;
import com.manager.task.core.TaskData;

public class GroupInfoActivity extends BaseActivity {
	private ImageView logoIv;
	private TextView nameTv, noTv;
	private FirstItem creatorItem;
	private LastItem introItem;
	private Button applyButton;
	private ActionBar actionBar;
	CardInfo group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupinfo);
		initViews();
		initEvents();
	}

	@Override
	protected void onStart() {
		// Runs on every start, not just the first, so the serialized group is shown again, or the
		// query sent again, each time the screen becomes visible.
		if (getIntent().hasExtra("group")) {
			// A group extra takes precedence over an id extra; a null group shows nothing.
			group = (CardInfo) getIntent().getSerializableExtra("group");
			if (group != null) {
				showGroup();
			}
		} else if (getIntent().hasExtra("id")) {
			TaskDispatcher.queryGroupInfo(this, getIntent().getStringExtra("id"), 1);
		}
		super.onStart();
	}

	protected void showGroup() {
		if (group != null) {
			// title, company, website and mobile fill the name, number, creator and introduction
			// views, in that order.
			nameTv.setText(group.title);
			noTv.setText(group.company);
			creatorItem.setLabel(group.website);
			introItem.setLabel(group.mobile);
			if (!TextUtils.isEmpty(group.logoPath)) {
				// The logo is Base64 text decoded to bytes and then to a bitmap; an empty logo
				// path, or bytes that BitmapFactory cannot decode, leave the default group head
				// image.
				byte[] imageByte = Base64.decode(group.logoPath, Base64.DEFAULT);
				Bitmap logoBm = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
				if (logoBm != null) {
					logoIv.setImageBitmap(logoBm);
				} else {
					logoIv.setImageResource(R.drawable.ic_group_head);
				}
			} else {
				logoIv.setImageResource(R.drawable.ic_group_head);
			}
		}
	}

	@Override
	public void setData(int requestId, TaskData data) {
		// No return code is checked before the switch. A failed 3004 shows a toast, and any other
		// id is ignored whatever its code, without reaching the base class.
		switch (requestId) {
		case 3004:
			if (data.getReturnCode() == 0) {
				this.group = (CardInfo) data.getPayload();
				if (this.group != null) {
					showGroup();
				}
			} else {
				CustomToast.makeCustomTextResource(this, R.string.group_info_err, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	View.OnClickListener clickListener = new GroupInfoClickListener(this);

	@Override
	protected void initEvents() {
		// The apply button is the only clickable view set up here and uses tag 335.
		applyButton.setTag(335);
		applyButton.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.group_info);
		logoIv = (ImageView) findViewById(R.id.grouplogo_iv);
		nameTv = (TextView) findViewById(R.id.groupname_tv);
		noTv = (TextView) findViewById(R.id.groupno_tv);
		creatorItem = (FirstItem) findViewById(R.id.group_creator_fi);
		introItem = (LastItem) findViewById(R.id.group_intro_li);
		creatorItem.setTitle(R.string.group_creator);
		creatorItem.hideArrow();
		creatorItem.setLabelGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		introItem.setTitle(R.string.group_intro);
		introItem.hideArrow();
		introItem.setLabelGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		applyButton = (Button) findViewById(R.id.apply_btn);
	}
}
