/*
 * Shows a company's name, contact and phone in a group context. The company id and the group id
 * come from the intent; when the company id is non-empty, a company-info query is sent, and a
 * successful 3029 result fills the three text views. Any non-zero return code is handed to the
 * base class.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavovo.model.PageData;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.TabItem;
import com.manager.task.core.TaskData;

public class GroupCompanyInfoActivity extends BaseActivity {
	private TextView nameTv, contactsTv, telTv;
	private TabItem recordTi;
	private ActionBar actionBar;
	View.OnClickListener clickListener = new GroupCompanyInfoClickListener(this);
	String groupId, companyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_company_info);
		initViews();
		initEvents();
		loadCompanyInfo();
	}

	private void loadCompanyInfo() {
		// Both ids are read only when a company id extra exists; without it, no query is sent and
		// the views stay empty.
		if (getIntent().hasExtra("companyid")) {
			companyId = getIntent().getStringExtra("companyid");
			groupId = getIntent().getStringExtra("groupid");
		}
		if (!TextUtils.isEmpty(companyId)) {
			TaskDispatcher.queryCompanyInfo(this, companyId);
		}
	}

	@Override
	public void setData(int requestId, TaskData data) {
		if (data.getReturnCode() != 0) {
			super.setData(requestId, data);
			return;
		}
		switch (requestId) {
		case 3029:
			PageData info = (PageData) data.getPayload();
			// A null payload leaves the views unchanged.
			if (info != null) {
				bindCompany(info);
			}
			break;

		default:
			break;
		}
	}

	private void bindCompany(PageData info) {
		// The payload's name, subject and remark go to the name, contacts and phone views, in that
		// order.
		nameTv.setText(info.name);
		contactsTv.setText(info.subject);
		telTv.setText(info.remark);
	}

	@Override
	protected void initEvents() {
		recordTi.setTag(253);
		recordTi.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.group_company_info);
		nameTv = (TextView) findViewById(R.id.company_name_tv);
		contactsTv = (TextView) findViewById(R.id.company_contacts_tv);
		telTv = (TextView) findViewById(R.id.company_tel_tv);
		recordTi = (TabItem) findViewById(R.id.record_ti);
		recordTi.setTitle(R.string.group_member_message_history);
	}
}
