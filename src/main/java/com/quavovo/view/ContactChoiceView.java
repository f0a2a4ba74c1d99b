/*
 * Builds a grouped, checkable contact picker: the constructor inflates the layout and adapter,
 * attaches group and child click handlers, then fills in the groups. Groups come from DataHelper,
 * and only those with a positive getRetryCount are kept; when none remain, the list is hidden and
 * the empty view is shown. Children are fetched lazily: GroupClickHandler sets selectedGroup and
 * then calls loadChildren. Selection state lives in GroupCheckAdapter, which the public methods
 * read or configure.
 */
package com.quavovo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.quavovo.activity.R;
import com.quavovo.adapter.GroupCheckAdapter;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.RequestOptions;
import com.quavovo.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片夹和电话簿联系人选择框
 */
public class ContactChoiceView implements ViewMarker{
	/*联系人列表*/
	ExpandableListView contactList;
	/*联系人列表适配器*/
	GroupCheckAdapter adapter;
	/*contentView*/
	private View contentView = null;
	
	private Context context = null;
	/*分组数据*/
	private List<RequestOptions> groups;
	/*子数据*/
	private List<CardDetail> children;
	/*空数据提示*/
	private NoInfoView emptyView;
	/**过滤的方式*/
	private int filterMode = 0;
	/**已选分组*/
	RequestOptions selectedGroup;
	
	public ContactChoiceView(Context context, int filterType){
		this.filterMode = filterType;
		this.context = context;
		// Order matters: contactList and adapter must exist before listeners are bound and groups
		// are set.
		initViews();
		bindListeners();
		refreshGroups();	//显示分组
	}

	/**
	 * 刷新分组显示
	 */
	private void refreshGroups() {
		List<RequestOptions> tempList = DataHelper.getFoldersWithPhone(3, false);
		// A null or empty result, and a result where no group qualifies, both end with the list
		// hidden and the empty view shown.
		if(tempList != null && tempList.size() > 0){
			groups = new ArrayList<RequestOptions>();
			for(int i=0; i < tempList.size(); i++){
				RequestOptions group = tempList.get(i);
				// Groups whose count is zero or negative are dropped.
				if(group.getRetryCount() > 0){
					groups.add(group);
				}
			}
			if(groups != null && groups.size() > 0){
				contactList.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				adapter.setGroups(groups);
			}else{
				contactList.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}else{
			contactList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 事件绑定
	 */
	private void bindListeners() {
		//折叠事件
		contactList.setOnGroupClickListener(new GroupClickHandler(this));
		//选择事件
		contactList.setOnChildClickListener(new ChildClickHandler(this));
	}

	/**
	 * 获取子成数据
	 */
	protected void loadChildren(boolean isRefresh) {
		// 0 loads every card in the group; any other value loads through getCardsInFolder with 3.
		if(filterMode == 0){
			//获取所有子成员
			children = DataHelper.getFolderCards(selectedGroup);
		}else{
			//获取有效子成员
			children = DataHelper.getCardsInFolder(selectedGroup, 3);
		}
		
		// The group is matched by name. When no children come back the adapter is left unchanged,
		// so the next click on that group tries loading again.
		if(children.size() > 0){
			for(int i = 0; i < groups.size(); i++){
				RequestOptions group = groups.get(i);
				if(selectedGroup.getName().equals(group.getName())){
					//展示子成员
					adapter.setChildrenForGroup(group.getName(), children);
					break;
				}
			}
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.view_fold_choice, null, true);
		contactList = (ExpandableListView)contentView.findViewById(R.id.contacts_elv);
		adapter = new GroupCheckAdapter(context);
		contactList.setAdapter(adapter);
		emptyView = (NoInfoView)contentView.findViewById(R.id.empty_niv);
	}

	/**
	 * 获取当前组内选择的联系人
	 * @param loginType
	 */
	public List<UserAccount> getChildrenOf(int loginType){
		List<UserAccount> selectedList = null;
		// The loginType is passed straight to the adapter, which builds the list.
		selectedList = adapter.collectSelected(loginType);
		return selectedList;
	}

	/**
	 * 获取组件的View
	 */
	public View getContentView() {
		return contentView;
	}
	
	/**
	 * 是否存在已选择的联系人
	 */
	public boolean hasCheckedItems(){
		// Returns false when there is no adapter; otherwise returns the adapter's isAllChecked
		// result.
		return adapter == null ? false:adapter.isAllChecked();
	}
	
	/**
	 * 设置选择监听器
	 * @param listener
	 */
	public void setOnContactSelectedListener(OnStateChangedListener listener){
		adapter.setFoldListener(listener);
	}

	/**
	 * 是否允许多选
	 * @param selectable
	 */
	public void setSelectable(boolean selectable) {
		// Passed unchanged to the adapter's setAllChecked.
		adapter.setAllChecked(selectable);
	}
}
