/*
 * Shows the approvers passed in by the caller and passes a successful pick back to that caller.
 * onCreate reads the intent extras first, then builds the views, then wires the listeners. That
 * order matters because initViews hands the approvers list to the adapter. Clicks, long clicks and
 * dialog buttons go to separate listener objects built with this activity. Fields left
 * package-private, such as position and deleteDialog, can be reached from those listener classes
 * in the same package.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.ApproverAdapter;
import com.quavovo.model.Attribute;
import com.quavovo.model.PageData;
import com.quavovo.view.CustomAlertBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择审批人
 */
public class OrgSelectApproverActivity extends BaseActivity {
	private ActionBar actionBar;

	ApproverAdapter adapter;

	PageData company;
	List<Attribute> approvers;

	private ListView personListView;// 常用联系人
	private TextView selectCheckView;// 选择审批人

	/**
	 * Starts at the first row. It is package-private, so the listener classes in this package can
	 * read or change it.
	 */
	int position = 0;
	AlertDialog deleteDialog;

	private View.OnClickListener clickListener = new OrgSelectApproverAddClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_check_person);
		loadIntentData();
		initViews();
		initEvents();
	}
	
	/**
	 * Both extras are cast without checks. If "list" is absent, approvers stays null and is handed
	 * to the adapter as it is.
	 */
	protected void loadIntentData() {
		company = (PageData) getIntent().getSerializableExtra("company");
		approvers = (ArrayList<Attribute>) getIntent().getSerializableExtra(
				"list");
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.t_organization_doc_select_approver);

		personListView = (ListView) findViewById(R.id.lv_common_person);

		selectCheckView = (TextView) findViewById(R.id.tv_select_check_person);

		adapter = new ApproverAdapter(this);
		adapter.setApprovers(approvers);
		personListView.setAdapter(adapter);

	}

	@Override
	protected void initEvents() {
		// The tag is set before the listener is attached, so it is already present when the first
		// click arrives.
		selectCheckView.setTag(336);
		selectCheckView.setOnClickListener(clickListener);

		personListView
				.setOnItemClickListener(new OrgSelectApproverItemClickListener(
						this));
		personListView
				.setOnItemLongClickListener(new OrgSelectApproverItemLongClickListener(
						this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Closes a delete dialog that is still showing before a new one is built, so two
		// confirmations never stack.
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
		AlertDialog.Builder builder = new CustomAlertBuilder(this);

		switch (id) {
		case 518:

			builder.setTitle(R.string.delete);
			builder.setMessage(R.string.fold_delete_hint_no_mipian);
			// The delete listener sits on the negative button, which is labelled ok, and cancel
			// sits on the positive one. The label, not the button role, tells the user which
			// action runs.
			builder.setNegativeButton(R.string.ok,
					new OrgSelectApproverDeleteListener(this));
			builder.setPositiveButton(R.string.cancel,
					new OrgSelectApproverCancelListener(this));
			deleteDialog = builder.create();
			return deleteDialog;

		}
		// Ids other than 518 fall through to the framework default.
		return super.onCreateDialog(id);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1001:
			// Only a confirmed result that carries data is forwarded, and this screen then closes.
			// A cancelled pick leaves the screen open.
			if (resultCode == RESULT_OK && data != null) {

				setResult(RESULT_OK, data);
				finish();

			}
			break;

		default:
			break;
		}

	}
}
