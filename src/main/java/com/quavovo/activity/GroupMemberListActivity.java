/*
 * Shows the members of one group page by page and lets the owner manage them. onCreate builds the
 * adapter, reads the group from extras in initData, attaches list and adapter listeners, and
 * requests the first page through loadMembers. Results reach setData by tag. Group info sets role
 * and owner, and page results fill or extend the adapter and update hasMore and the title count.
 * Removal, status and node results update the adapter in place. loadMembers and the page handler
 * share the paging state in pageIndex and hasMore.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.quavovo.adapter.GroupMemberListAdapter;
import com.quavovo.event.payload.IndexEvent;
import com.quavovo.model.CardInfo;
import com.quavovo.model.OrgRelation;
import com.quavovo.model.TreeNode;
import com.quavovo.navigation.SyncState;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.GroupMemberEXListView;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

import java.util.HashMap;
import java.util.List;

/**
 * 圈子成员列表界面
 * 
 * @ClassName: GroupMemberListActivity
 * 
 */
public class GroupMemberListActivity extends BaseActivity {

	private ActionBar actionBar;

	/**
	 * The member total from the latest page result. It is decremented locally after each removal,
	 * so the title changes without a reload.
	 */
	private int totalCount;

	/** 该圈子的成员列表 */
	private List<TreeNode> members;

	/** 该圈子的组织ID */
	private String companyId;

	/** 圈子的类型 */
	private int groupType = 0;
	String groupId = "";
	/** 圈子创建者 */
	String groupOwner = "";
	/** 个人在圈子中的身份：0-普通，10-创建者 */
	int memberRole = 0;

	GroupMemberEXListView memberListView;
	GroupMemberListAdapter memberAdapter;
	AlertDialog deleteDialog;

	/** 被选中的索引位置 */
	int selectedIndex = -1;

	/** 删除确认Dialog */
	private static final int ShowDeleteDialog =518;

	/** 当前查询的页码 * */
	private int pageIndex = 0;

	/** 是否有更多的群组记录* */
	boolean hasMore = true;

	View.OnClickListener searchClickListener = new GroupMemberListClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_member_list);
		initViews();
		// initViews must run first, because initData writes to memberAdapter, which initViews
		// creates.
		initData();
		initEvents();
	}

	/** 初始化参数 **/
	@Override
	protected void initData() {
		
		// A "group" extra supplies id, type, owner and role from cardId, viewCount, bgColor and
		// isDefault. Without it, only id and type come from extras, and groups that are not org
		// relations fetch the rest by request.
		if(getIntent().hasExtra("group")){
			CardInfo cardinfo=(CardInfo)getIntent().getSerializableExtra("group");
			groupId=cardinfo.cardId;
			groupType=cardinfo.viewCount;
			groupOwner=cardinfo.bgColor;
			memberRole=cardinfo.isDefault;
		}else{
			groupId = getIntent().getStringExtra("groupid");
			groupType = getIntent().getIntExtra("group_type", 0);
			if(!OrgRelation.isOrgRelation(groupType)){
				TaskDispatcher.runStringIntWithBar(this, groupId, 0);
			}
		}

		memberAdapter.viewMode = groupType;
		memberAdapter.setGroupId(groupId);
		if (getIntent().hasExtra("companyid")) {
			companyId = getIntent().getStringExtra("companyid");
			memberAdapter.companyId = companyId;
		}

		// Owner and selection mode are applied here only when already known; the 3004 result
		// applies them again.
		if (!TextUtils.isEmpty(groupOwner)) {
			memberAdapter.setSelfCardId(groupOwner);
		}
		if (memberRole == 0) {
			memberAdapter.setSelectMode(false);
		} else if (memberRole == 10) {
			memberAdapter.setSelectMode(true);
		}

		loadMembers();
	}

	/**
	 * pageIndex is incremented before the hasMore check. So the first call requests page 1, and
	 * the counter advances even when no request is sent.
	 */
	final void loadMembers() {
		pageIndex++;
		if (hasMore) {
			// Org-relation groups page by companyId and groupId; other groups use groupId only.
			if (OrgRelation.isOrgRelation(groupType)) {
				TaskDispatcher.runStringFiveRequest(this, companyId, groupId, pageIndex, "");
			} else {
				TaskDispatcher.runStringIntStringRequest(this, groupId, pageIndex, "");
			}
		}
	}

	@Override
	public void setData(int tag, TaskData data) {
		if (data.getReturnCode() == 0) {
			switch (tag) {
			case 3004:
				CardInfo group = (CardInfo) data.getPayload();
				// Applies role and owner the same way initData does, then loads members if no page
				// has been requested yet.
				memberRole = group.isDefault;
				groupOwner = group.bgColor;
				if (memberRole == 0) {
					memberAdapter.setSelectMode(false);
				} else if (memberRole == 10) {
					memberAdapter.setSelectMode(true);
				}
				memberAdapter.setGroupId(groupId);
				memberAdapter.setSelfCardId(groupOwner);
				if (pageIndex == 0) {
					loadMembers();
				}
				break;
			case 3010:
			case 3035:
				SyncState state = (SyncState) data.getPayload();
				if (state != null) {
					totalCount = state.getCount();
					String activityTitle = getString(R.string.group_members)
							+ "(" + totalCount + ")";
					actionBar.setTitle(activityTitle);

					members = state.getItems();
					// Later pages are appended, and paging continues only while a page holds at
					// least 20 items. The first page replaces the list, and paging continues if it
					// has 10 or more. Example: a first page of 12 sets hasMore, and a second page
					// of 15 clears it.
					if (pageIndex > 1) {
						memberAdapter.addGroups(members);
						if (members != null && members.size() > 0) {
							if (members.size() >= 20) {
								hasMore = true;
							} else {
								hasMore = false;
							}
						} else {
							hasMore = false;
						}
					} else {
						memberAdapter.setGroups(members);
						if (members != null
								&& members.size() >= 10) {
							hasMore = true;
						} else {
							hasMore = false;
						}
					}
				}
				break;
			case 3027:
				// The String payload names the member to drop from the adapter.
				memberAdapter.removeGroup((String) data.getPayload());
				// Count and title change only while the adapter still has a list, and the new
				// count is also posted as an IndexEvent on the default EventBus. The toast shows
				// either way.
				if (memberAdapter.getGroups() != null) {
					totalCount--;
					int count = totalCount;
					String activityTitle = getString(R.string.group_members)
							+ "(" + count + ")";
					actionBar.setTitle(activityTitle);
					de.greenrobot.event.EventBus.getDefault().post(new IndexEvent(count));
				}

				CustomToast.makeCustomTextResource(mContext,
						R.string.group_member_delete_succ,
						Toast.LENGTH_SHORT).show();
				break;
			case 3028:
				HashMap<String, Object> map = (HashMap<String, Object>) data
						.getPayload();
				if (map != null) {
					memberAdapter.updateStatus(map);
					// Status 0, 1 and 2 each show their own toast; other values update the adapter
					// without a toast.
					int status = (Integer) map.get(ParamKeys.status);
					if (status == 0) {
						CustomToast.makeCustomTextResource(mContext,
								R.string.group_member_change_normal,
								Toast.LENGTH_SHORT).show();
					} else if (status == 1) {
						CustomToast.makeCustomTextResource(mContext,
								R.string.group_member_pingbi_succ,
								Toast.LENGTH_SHORT).show();
					} else if (status == 2) {
						CustomToast.makeCustomTextResource(mContext,
								R.string.group_member_geli_succ,
								Toast.LENGTH_SHORT).show();
					} 
				}
				break;
			case 3019:
				TreeNode info = (TreeNode) data.getPayload();
				// The node is merged only when it has children and a page of members has already
				// arrived.
				if (info != null && info.children.size() != 0 && members != null) {
					memberAdapter.updateGroupMembers(info);
				}
				break;
			}
		} else {
			// Any non-zero return code, for any tag, is handled by the base class.
			super.setData(tag, data);
		}
	}

	@Override
	protected void initEvents() {
		memberListView.setOnGroupClickListener(new GroupMemberListGroupClickListener(this));
		memberListView.setOnChildClickListener(new GroupMemberListChildClickListener(this));
		memberListView.setOnScrollListener(new GroupMemberListScrollListener(this));

		memberAdapter.setCollapseListener(new GroupMemberListToggleListener(this));
		memberAdapter.setExpandListener(new GroupMemberListSelectListener(this));

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		Dialog dialog = null;
		switch (id) {
		// ShowDeleteDialog builds the delete confirmation and keeps it in deleteDialog.
		case ShowDeleteDialog:
			builder.setTitle(R.string.group_member_delete);
			builder.setMessage(R.string.group_member_delete_hint);
			builder.setNegativeButton(R.string.ok, new GroupMemberListInviteDialogListener(this));
			builder.setPositiveButton(R.string.cancel, new GroupMemberListDismissListener(this));
			dialog = builder.create();
			deleteDialog = (AlertDialog) dialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	final void removeMember(String cardid) {
		// A null or empty card id sends nothing; otherwise the removal request carries groupId and
		// the card id.
		if (!TextUtils.isEmpty(cardid)) {
			TaskDispatcher.runPairWithBar(this, groupId, cardid);
		}
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.group_members);

		memberListView = (GroupMemberEXListView) findViewById(R.id.glv_list);

		memberAdapter = new GroupMemberListAdapter(this);
		memberListView.setAdapter(memberAdapter);
		}

	/** 创建选项菜单 **/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The search action is added only for groups that are not org relations, so groupType must
		// already be set by initData.
		if(!OrgRelation.isOrgRelation(groupType)){
			MenuItem searchItem = menu.add(getString(R.string.search));
			setActionViewAlways(searchItem,
					getIconMenuItem(122, R.drawable.actionbar_ic_search, searchClickListener));
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the adapter's data and the member list, and drops the list reference when the
		// screen is destroyed.
		if (memberAdapter != null) {
			memberAdapter.clearAll();
		}
		if (members != null) {
			members.clear();
			members = null;
		}
	}

}
