/*
 * Lets the user pick contacts and invite them to a group. onCreate binds the receiver view with
 * the OK button disabled, attaches check, search and click listeners, and reads the group id.
 * onStart then retitles the screen from a "cardinfo" extra. Contacts come in by typing or from a
 * request 317 result, and inviteMembers sends them as one ItemGroup request. A tag 3006 result
 * with code -80000 opens SendMiPianResultActivity, and request 700 results change the account
 * view's country mode.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melmerix.image.cache.CountryInfo;
import com.quavovo.adapter.MapListAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ItemGroup;
import com.quavovo.model.ResultList;
import com.quavovo.model.UserAccount;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.AddReceiverView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.widget.AccountView;
import com.manager.task.core.TaskData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邀请联系人界面
 * 
 * @ClassName: GroupInviteMemberActivity
 * 
 */
public class GroupInviteMemberActivity extends BaseActivity {

	private ActionBar actionBar;

	AddReceiverView receiverView;
	private AccountView accountView;
	Button okButton;
	private CardDetail cardInfo;
	/**
	 * Backing data for the send-result dialog. It starts empty and is handed to MapListAdapter as
	 * the same list object.
	 */
	private List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
	List<UserAccount> selectedMembers;

	/**
	 * Defaults to an empty string, so without the "groupid" extra inviteMembers sends an empty
	 * title.
	 */
	private String groupId = "";

	AlertDialog dialog;
	View.OnClickListener clickListener = new GroupInviteMemberClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_members);
		initViews();
		initEvents();
		readGroupId();
	}

	private void readGroupId() {
		if (getIntent().hasExtra("groupid")) {
			groupId = getIntent().getStringExtra("groupid");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the title is rebuilt each time the screen becomes visible.
		// actionBar is already set, because initViews ran in onCreate.
		if (getIntent().hasExtra("cardinfo")) {
			cardInfo = (CardDetail) getIntent().getSerializableExtra("cardinfo");
			if (cardInfo != null) {
				actionBar.setTitle(getString(R.string.send) + "-"
						+ cardInfo.getPhoneticText());
			}
		}
	}

	@Override
	public void setData(int tag, TaskData data) {
		switch (tag) {
		case 3006:
			// For tag 3006 only return code -80000 opens the result screen. It passes the payload
			// as a ResultList and selectedMembers as the "list" extra; other codes and tags go to
			// the base class.
			if (data.getReturnCode() == -80000) {
				Intent intent = new Intent(mContext,
						SendMiPianResultActivity.class);
				intent.putExtra("sendMiPianResult",
						(ResultList) data.getPayload());
				intent.putExtra("list", (Serializable) selectedMembers);
				startActivity(intent);
			} else {
				super.setData(tag, data);
			}
			break;
		default:
			super.setData(tag, data);
			break;
		}
	}

	@Override
	protected void initEvents() {
		receiverView.setOnChangeListener(new GroupInviteMemberCheckListener(
				this));
		receiverView
				.setOnTextChangeListener(new GroupInviteMemberSearchWatcher(
						this));
		// okButton starts disabled from initViews and gets tag 310 before the shared listener is
		// attached.
		okButton.setTag(310);
		okButton.setOnClickListener(clickListener);

	}

	/**
	 * Returns false for a null or empty checked list, and true when at least one account is
	 * checked.
	 */
	final boolean hasSelectedMembers() {
		List<UserAccount> list = receiverView.getCheckedList();
		return list != null && list.size() > 0;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		View layout = LayoutInflater.from(this).inflate(
				R.layout.view_alert_common, null);
		TextView messageTv = (TextView) layout.findViewById(R.id.message_tv);
		ListView listView = (ListView) layout.findViewById(R.id.common_listview);
		Dialog dialog = null;
		// Only id 2 builds the send-result dialog; every other id is handled by the base class.
		switch (id) {
		case 2:
			builder.setTitle(R.string.send_result);
			messageTv.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new MapListAdapter(getApplicationContext(),
					resultList));

			builder.setNegativeButton(R.string.ok,
					new GroupInviteMemberDismissListener(this));
			builder.setPositiveButton(R.string.cancel,
					new GroupInviteMemberCancelListener(this));
			dialog = builder.create();

			// The created dialog is kept in the dialog field and given the inflated layout with
			// zero padding on all sides.
			this.dialog = (AlertDialog) dialog;
			this.dialog.setView(layout, 0, 0, 0, 0);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.invitate_friend);
		receiverView = (AddReceiverView) findViewById(R.id.addview);
		accountView = receiverView.getAccountView();

		okButton = (Button) findViewById(R.id.ok_btn);
		okButton.setEnabled(false);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			// Read before the switch but used only for request 700, where a non-null CountryInfo
			// changes the account view's country mode.
			CountryInfo current = (CountryInfo) data.getSerializableExtra("data");
			switch (requestCode) {
			case 317:
				@SuppressWarnings("unchecked")
				List<UserAccount> list = (List<UserAccount>) data.getSerializableExtra("list");
				receiverView.addContacts(list);
				break;
			case 700:
				if (current != null) {
					accountView.setCountryMode(current);
				}
				break;
			}
		}
		// The base handler is called for every result, including canceled ones and unknown request
		// codes.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A null or empty list sends nothing. Each account adds its getAvatarUrl value in list order,
	 * and the group id goes in as the ItemGroup title. Two accounts, for example, give an items
	 * list of two strings.
	 */
	final void inviteMembers(List<UserAccount> list) {
		if (list != null && list.size() > 0) {
			List<String> mlist = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				mlist.add(list.get(i).getAvatarUrl());
			}
			ItemGroup items = new ItemGroup();
			items.items = mlist;
			items.title = groupId;
			TaskDispatcher.runItemGroupRequest(this, items);
		}
	}

}
