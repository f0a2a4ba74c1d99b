/*
 * Searches the members of one group by keyword and lists the matches in an expandable list that
 * also supports member actions. onCreate builds the views, attaches the listeners and then reads
 * the intent. The group id from the intent configures the adapter and decides whether searching is
 * allowed at all. Requests go out through TaskDispatcher, and results come back through setData
 * keyed by request code: 3010 replaces the list, 3019 merges one node, 3027 removes a member and
 * 3028 updates a member's status. The members field holds the latest result and is shared by
 * setData and refreshList.
 */
package com.quavovo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.quavovo.R;
import com.quavovo.adapter.GroupMemberListAdapter;
import com.quavovo.model.TreeNode;
import com.quavovo.navigation.SyncState;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.GroupMemberEXListView;
import com.quavovo.widget.OnTextClearedListener;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

import java.util.HashMap;
import java.util.List;

public class GroupMemberSearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, OnEditorActionListener, OnTextClearedListener {
	GroupMemberEXListView listView;
	GroupMemberListAdapter adapter;
	AlertDialog dialog;
	/**
	 * Stays "" when the intent has no "groupid" extra; loadIntentData then clears hasGroupId, and
	 * searchMembers refuses to query.
	 */
	String groupId = "";
	private String companyId = "";
	private int groupType = 0;
	private boolean hasGroupId = true;
	int selectedPosition = -1;
	protected TextView emptyView;
	private ActionBar actionBar;
	private List<TreeNode> members;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_member_search);
		initViews();
		initEvents();
		// Must run after initViews because it calls setters on the adapter, which initViews
		// creates.
		loadIntentData();
	}
	
	private void loadIntentData(){
		// Without "groupid", companyId and groupType keep their defaults of "" and 0.
		if(getIntent().hasExtra("groupid")){
			groupId = getIntent().getStringExtra("groupid");
			companyId = getIntent().getStringExtra(ParamKeys.KEY_CARDID);
			groupType = getIntent().getIntExtra(ParamKeys.KEY_TYPE, 0);
		}
		// TextUtils.isEmpty treats an extra that is present but empty or null the same as a
		// missing one.
		if(!TextUtils.isEmpty(groupId)){
			hasGroupId = true;
			adapter.setGroupId(groupId);
			adapter.setSelfCardId(companyId);
			// groupType 0 turns select mode off and 10 turns it on; any other value leaves the
			// adapter's mode as it was.
			if(groupType==0){
				adapter.setSelectMode(false);
			}
			else if(groupType==10){
				adapter.setSelectMode(true);
			}
		}
		else
			hasGroupId = false;
	}

	@Override
	public void setData(int what, TaskData data) {
		int returnCode = data.getReturnCode();
		// A nonzero return code goes to BaseActivity.setData, and none of the cases below run.
		if(returnCode!=0){
			super.setData(what, data);
		}
		else{
			switch (what) {
			case 3010:
				// Cleared first, so a success with a null payload shows an empty list rather than
				// the previous result.
				members = null;
				if(data.getPayload()!=null){
					SyncState state = (SyncState) data.getPayload();
					members = state.getItems();
				}
				refreshList();
				break;
			case 3019:
				TreeNode node = (TreeNode) data.getPayload();
				if(node!=null){
					// The node is merged only if it has children and a search result is already
					// loaded; otherwise the reply is dropped.
					if(node.children.size()!=0&&members!=null){
						adapter.updateGroupMembers(node);
					}
				}
				break;
			case 3027:
				String cardId = (String) data.getPayload();
				adapter.removeGroup(cardId);
				CustomToast.makeCustomTextResource(mContext, R.string.group_member_delete_succ, Toast.LENGTH_SHORT).show();
				break;
			case 3028:
				HashMap<String, Object> map = (HashMap<String, Object>) data.getPayload();
				if(null!=map){
					adapter.updateStatus(map);
					// Status 0, 1 and 2 each show their own toast; any other value updates the
					// adapter silently.
					int status = (Integer) map.get(ParamKeys.KEY_STATUS);
					if(status==0){
						CustomToast.makeCustomTextResource(mContext, R.string.group_member_change_normal, Toast.LENGTH_SHORT).show();
					}
					else if(status==1){
						CustomToast.makeCustomTextResource(mContext, R.string.group_member_pingbi_succ, Toast.LENGTH_SHORT).show();
					}
					else if(status==2){
						CustomToast.makeCustomTextResource(mContext, R.string.group_member_geli_succ, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	private void refreshList(){
		adapter.setGroups(members);
		// The empty view is attached only for a null or empty result, and it then stays registered
		// with the list.
		if(members==null||members.size()<=0)
			listView.setEmptyView(emptyView);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		listView = (GroupMemberEXListView) findViewById(R.id.search_lv);
		listView.setVisibility(View.VISIBLE);
		emptyView = (TextView) findViewById(R.id.empty_tv);
		adapter = new GroupMemberListAdapter(this);
		listView.setAdapter(adapter);
	}
	
	
	/**
	 * setActionView and setShowAsAction in the else branch exist only from Honeycomb on, hence the
	 * lint suppression.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.add(0, 1, 0, getString(R.string.search));
		SearchView sv = new SearchView(this);
		sv.setIconified(false);
		sv.setQueryHint(getString(R.string.t_search_hint));
		sv.setOnQueryTextListener(this);
		// Expands the search field at once, so typing can start without tapping the icon.
		sv.onActionViewExpanded();
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
			MenuItemCompat.setActionView(menuItem, sv);
			// 2 equals MenuItem.SHOW_AS_ACTION_ALWAYS, the flag the other branch passes.
			MenuItemCompat.setShowAsAction(menuItem, 2);
		}
		else{
			menuItem.setActionView(sv);
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void initEvents() {
		listView.setOnScrollListener(new GroupMemberSearchScrollListener(this));
		listView.setOnGroupClickListener(new GroupMemberSearchGroupClickListener(this));
		listView.setOnChildClickListener(new GroupMemberSearchChildClickListener(this));
		adapter.setCollapseListener(new GroupMemberSearchToggleListener(this));
	}
	
	final void removeMember(String cardId){
		// An empty card id is ignored; otherwise the request pairs the current groupId with the
		// card id.
		if(!TextUtils.isEmpty(cardId)){
			TaskDispatcher.runPairWithBar(this, groupId, cardId);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		View contentView = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
		TextView msgTV = (TextView) contentView.findViewById(R.id.message_tv);
		Dialog result;
		switch (id) {
		case 518:
			builder.setTitle(R.string.group_member_delete);
			msgTV.setText(R.string.group_member_delete_hint);
			// The "ok" label sits on the negative button with the confirming listener, and
			// "cancel" on the positive button with the dismissing one.
			builder.setNegativeButton(R.string.ok, new GroupMemberSearchInviteDialogListener(this));
			builder.setPositiveButton(R.string.cancel, new GroupMemberSearchDismissListener(this));
			dialog = builder.create();
			// Set after create with zero spacing, so the custom content fills the dialog without
			// padding.
			dialog.setView(contentView, 0, 0, 0, 0);
			result = dialog;
			break;
		default:
			result = super.onCreateDialog(id);
			break;
		}
		return result;
	}
	
	protected void searchMembers(String keyword){
		// Without a group id, no request is sent and only an error toast is shown.
		if(hasGroupId){
			TaskDispatcher.runStringIntStringRequest(this, groupId, 0, keyword);
		}
		else
			toast(R.string.group_member_search_err);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// A key event for Enter with the search action is consumed but starts no search. When the
		// event is null (an IME action such as the soft keyboard's search button), non-empty text
		// is searched.
		if(null!=event){
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_ENTER:
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					return true;
				}
				break;
	
			default:
				break;
			}
		}
		else{
			if(actionId==EditorInfo.IME_ACTION_SEARCH){
				String key = v.getText().toString();
				if(!TextUtils.isEmpty(key)){
					searchMembers(key);
					return true;
				}
			}
		}
		return false;
	}

	// query text submitted
	@Override
	public boolean onQueryTextSubmit(String query) {
		// An empty query returns false, leaving the SearchView's default handling in place.
		if(!TextUtils.isEmpty(query)){
			searchMembers(query);
			return true;
		}
		return false;
	}

	// query text changed
	@Override
	public boolean onQueryTextChange(String newText) {
		// Clearing the text empties the adapter and hides both the list and the empty view.
		// Non-empty text only shows the list again; searching waits for submit.
		if(TextUtils.isEmpty(newText)){
			adapter.setGroups((List<TreeNode>)null);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
		else{
			listView.setVisibility(View.VISIBLE);
		}
		return true;
	}

	@Override
	public void onTextCleared() {
		// Empties the adapter but does not change the list's or the empty view's visibility.
		adapter.setGroups((List<TreeNode>)null);
	}

	
	
}
