/*
 * Backs an expandable list of TreeNode rows whose children show only after they are loaded.
 * expandedStates maps each group position to whether its children are loaded; setGroups,
 * addGroups, updateGroupMembers and removeGroup keep it in line with groupList. Group rows show a
 * name with status or admin markers, an optional count or description, and a button bar. The bar
 * opens only on the row at selectedGroup, and only when no child is selected and expandable is
 * true. The click listener classes read and write these selection fields and call openGroup, which
 * starts the activity for the node's level.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.GroupCompanyInfoActivity;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.OrgHierarchyActivity;
import com.quavovo.activity.R;
import com.quavovo.model.CardDetail;
import com.quavovo.model.OrgRelation;
import com.quavovo.model.TreeNode;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupMemberListAdapter extends BaseExpandableListAdapter{
	
	Context context;
	private List<TreeNode> groupList;
	
	/**
	 * Sent with status requests and passed to the card and company screens.
	 */
	String groupId;
	/**
	 * openGroup compares a node's label with this to open the user's own card.
	 */
	private String selfCardId;
	
	//企业
	public String companyId;
	/**
	 * Passed to OrgRelation.isPersonal to choose where a level 0 row's description goes.
	 */
	public int viewMode = 0;
	
	//展开子节点的状态
	private SparseBooleanArray expandedStates = new SparseBooleanArray();
	//group是否处于可选择状态
	boolean selectMode = false;
	//是否可展开，false为收起状态
	boolean expandable = true;
	//选中的节点对应的group位置
	int selectedGroup = -1;
	//选中的节点对应的child位置
	int selectedChild = -1;
	/**
	 * Notified after a group row tap in select mode; collapseListener is notified after an arrow
	 * tap. Either may stay null.
	 */
	OnExpandListener expandListener;
	OnCollapseListener collapseListener;
	
	
	public GroupMemberListAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Marks every position as not loaded, one entry per group, so a new list starts with no
	 * children shown.
	 */
	private void initExpandStates(){
		expandedStates.clear();
		if(groupList != null && groupList.size() > 0){
			for(int i = 0; i < groupList.size(); i++)
				expandedStates.put(i, false);
		}
	}
	
	
	public List<TreeNode> getGroups(){
		return groupList;
	}
	
	/**
	 * Replaces the list and resets the load states; null is ignored and the current data stays.
	 */
	public void setGroups(List<TreeNode> groups){
		if(groups != null){
			this.groupList = groups;
			initExpandStates();
			notifyDataSetChanged();
		}
	}
	
	public void addGroups(List<TreeNode> list){
		if(list != null){
			if(groupList == null)
				groupList = new ArrayList<TreeNode>();
			// Appends at the end; getGroupCount gives 0 when the list was only just created.
			groupList.addAll(getGroupCount(), list);
			// Must run after the append, because it numbers the new entries from the current size
			// of expandedStates.
			markNewExpandStates(list);
			notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Adds not-loaded entries for the appended nodes, numbered from the map's size, which equals
	 * the old group count as long as every earlier group has an entry. For example, 3 entries and
	 * 2 new nodes give keys 3 and 4.
	 */
	private void markNewExpandStates(List<TreeNode> list){
		if(list != null && list.size() > 0){
			int oldSize = expandedStates.size();
			int newSize = list.size();
			for(int i = 0; i < newSize; i++)
				expandedStates.put(i + oldSize, false);
		}
	}
	
	/**
	 * Copies the children into every group whose label equals the given node's label, marks that
	 * position loaded and refreshes. The loop does not stop at the first match, so all groups with
	 * that label get the children.
	 */
	public void updateGroupMembers(TreeNode group){
		if(group != null && groupList != null && groupList.size() > 0){
			for(int i = 0; i < groupList.size(); i++){
				TreeNode node = groupList.get(i);
				if(group.label.equals(node.label)){
					groupList.get(i).children = group.children;
					expandedStates.put(i, true);
					notifyDataSetChanged();
				}
			}
		}
	}
	
	
	/**
	 * Returns the load flag for a position; with an empty map or an unknown position the answer is
	 * false.
	 */
	public boolean isGroupLoaded(int groupPosition){
		if(expandedStates != null && expandedStates.size() > 0)
			return expandedStates.get(groupPosition);
		else
			return false;
	}


	/**
     * 返回父节点的数量
     */
	@Override
	public int getGroupCount() {
		return groupList == null ? 0 : groupList.size();
	}

	/**
     * 返回每个父节点下拥有的子节点的数量
     */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Children are counted only once the group is loaded, so an unloaded group looks empty
		// even if its node has children.
		int count = 0;
		if(expandedStates.get(groupPosition)){
			List<TreeNode> children = groupList.get(groupPosition).children;
			count = children == null ? 0 : children.size();
		}
		return count;
	}

	/**
     * 返回指定索引的父节点
     */
	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	/**
     * 返回指定子索引的子节点
     */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null for an unloaded group and for a null or empty child list.
		if(expandedStates.get(groupPosition)){
			List<TreeNode> children = groupList.get(groupPosition).children;
			if(children != null && children.size() > 0){
				return children.get(childPosition);
			}
		}
		return null;
	}

	/**
     * 返回指定父节点的id
     */
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions and hasStableIds is false, so ids shift when rows are removed.
		return groupPosition;
	}

	/**
     * 返回指定子节点的id
     */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
     * 该函数返回一个布尔值来指出每个子节点和父节点的id在基础数据发生改变时是否一致。 
     */
	@Override
	public boolean hasStableIds() {
		return false;
	}	

	
	/**
     * 根据前面的函数返回值来为父节点填充数据
     */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		// Assumes a valid position in a non-null groupList, which getGroupCount ensures for rows
		// the list asks for.
		TreeNode member = groupList.get(groupPosition);
		
		GroupMemberViewHolder holder;
		// Views are inflated once per recycled row. The button tags set here are the codes
		// GroupButtonClickListener switches on, so the two must stay in step.
		if(convertView == null){
			holder = new GroupMemberViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_grplist_groupview, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.group_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.group_name);
			holder.countView = (TextView) convertView.findViewById(R.id.group_count);
			holder.orgNameView = (TextView) convertView.findViewById(R.id.group_orgname);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.group_image);
			holder.rightArrowImage = (ImageView) convertView.findViewById(R.id.group_image_right);
			holder.adminLayout = (LinearLayout) convertView.findViewById(R.id.admin_layout);
			// The bar container is made neither clickable nor focusable; only its buttons get
			// listeners below.
			holder.adminLayout.setClickable(false);
			holder.adminLayout.setFocusable(false);
			//左侧按钮
			holder.cardButton = (Button) convertView.findViewById(R.id.card_hb);
			holder.deleteButton = (Button) convertView.findViewById(R.id.del_hb);
			//右侧按钮
			holder.pingbiButton = (Button) convertView.findViewById(R.id.pingbi_hb);
			holder.geliButton = (Button) convertView.findViewById(R.id.geli_hb);
			//名片
			holder.cardButton.setTag(146);
			holder.cardButton.setText(R.string.group_member_card);
			//删除
			holder.deleteButton.setTag(518);
			holder.deleteButton.setText(R.string.group_member_delete);
			//屏蔽
			holder.pingbiButton.setTag(168);
			//隔离
			holder.geliButton.setTag(169);
			
			
			
			
			convertView.setTag(holder);
			
			
			
		}else
			holder = (GroupMemberViewHolder) convertView.getTag();
		
		//右侧显示详情图标
		if(member.level == 10){
			// Level 10 rows show only the right-hand detail icon. Other rows start with the expand
			// arrow, which the level checks below may hide again.
			holder.rightArrowImage.setVisibility(View.VISIBLE);
			holder.arrowImage.setVisibility(View.GONE);
		}else{
			holder.arrowImage.setVisibility(View.VISIBLE);
			holder.rightArrowImage.setVisibility(View.GONE);
		}
		
		
		
		
		
		
		//设置昵称
		if(!TextUtils.isEmpty(member.code)){
			// The name is built as a plain string and wrapped in a new SpannableString after each
			// suffix, so only the last span applied survives. An admin suffix at depth 10 colours
			// the whole name and takes the place of a status colour.
			String name = PhoneValidator.formatName(member.code);
			SpannableString nameSpan = new SpannableString(name);
			//选择模式下的“屏蔽”、“隔离”状态显示
			if(selectMode){
				switch(member.selected){
				case 1://屏蔽
					name += context.getResources().getString(R.string.group_member_pingbied);
					nameSpan = new SpannableString(name);
					ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.group_member_status_pingbi));
					int hintLength = context.getResources().getString(R.string.group_member_pingbied).length();
					// The span covers only the added suffix: it starts at the new length minus the
					// suffix length. A 4-character name plus a 3-character suffix colours
					// characters 4 to 7.
					nameSpan.setSpan(redSpan, name.length() - hintLength, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				case 2://隔离
					name += context.getResources().getString(R.string.group_member_gelied);
					nameSpan = new SpannableString(name);
					ForegroundColorSpan greySpan = new ForegroundColorSpan(context.getResources().getColor(R.color.group_member_status_geli));
					int hintLength2 = context.getResources().getString(R.string.group_member_gelied).length();
					nameSpan.setSpan(greySpan, name.length() - hintLength2, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				}
			}
			
			//设置组长标示
			if(member.depth == 10){
				name += context.getResources().getString(R.string.group_admin_hint);
				nameSpan = new SpannableString(name);
				ForegroundColorSpan adminSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.group_member_status_admin));
				nameSpan.setSpan(adminSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			holder.nameView.setText(nameSpan);
			
		}else{
			// When there is no code, a childCount of 1 shows a placeholder string and any other
			// value a blank name.
			if(member.childCount == 1)
				holder.nameView.setText(R.string.mipian_photo);
			else
				holder.nameView.setText("");
		}
		// Level 10 hides the count and org name, and levels 1 and 0 set them below; other levels
		// leave them as the recycled view had them.
		holder.orgNameView.setTextColor(context.getResources().getColor(R.color.lightgrey));
		if(member.level == 10){
			holder.countView.setVisibility(View.GONE);
			holder.orgNameView.setVisibility(View.GONE);
		}
		
		//成员数和部门名
		if(member.level == 1){
			// For level 1 the expanded field is shown as the count, and the arrow appears only
			// when that field is positive.
			holder.countView.setText(member.expanded + "");
			holder.countView.setVisibility(View.VISIBLE);
			holder.orgNameView.setVisibility(View.GONE);
			//“展开”图标是否显示
			if(member.expanded > 0)
				holder.arrowImage.setVisibility(View.VISIBLE);
			else
				holder.arrowImage.setVisibility(View.GONE);
		}else if(member.level == 0){
			holder.countView.setVisibility(View.GONE);
			
			if(!TextUtils.isEmpty(member.description)){
				//（公司和部门）和（个人）的处理方式不同
				if(OrgRelation.isPersonal(viewMode)){
					holder.countView.setText(member.description);
					holder.countView.setVisibility(View.VISIBLE);
				}else{
					holder.orgNameView.setText(member.description);
					holder.orgNameView.setVisibility(View.VISIBLE);
				}
			}else{
				holder.orgNameView.setText("");
				holder.orgNameView.setVisibility(View.GONE);
			}
			
			holder.arrowImage.setVisibility(View.GONE);
		}
		
		
		// The button bar applies only when the group row itself is selected (selectedChild -1).
		// Each bind of that row shows it, so a rebind (scroll, status update) keeps it open.
		if(expandable){
			//仅当选中的是当前group节点本身（而非其子节点）时，才处理水平按钮
			if(selectedChild != -1 || selectedGroup != groupPosition){
				//关闭水平按钮
				if(holder.adminLayout.getVisibility() == View.VISIBLE)
					hideView(holder.adminLayout);
			}else{
				
				//设置“屏蔽”和“隔离”按钮的文字显示
				if(member.selected == 2){
					//已隔离
					holder.geliButton.setText(R.string.group_member_geli_no);
					// At selected 2 the pingbi button is disabled, which matches the click handler
					// sending nothing for that state.
					holder.pingbiButton.setText(R.string.group_member_pingbi_no);
					holder.pingbiButton.setEnabled(false);
				}else if(member.selected == 1){
					//已屏蔽
					holder.geliButton.setText(R.string.group_member_geli);
					holder.pingbiButton.setText(R.string.group_member_pingbi_no);
					holder.pingbiButton.setEnabled(true);
				}else if(member.selected == 0){
					holder.geliButton.setText(R.string.group_member_geli);
					holder.pingbiButton.setText(R.string.group_member_pingbi);
					holder.pingbiButton.setEnabled(true);
				}
				
				//显示水平按钮
				//“删除”、“屏蔽”和“隔离”按钮
				if(selectMode && member.depth == 0){
					// Delete, pingbi and geli appear only in select mode on depth 0 rows;
					// otherwise the bar holds just the card button.
					holder.deleteButton.setVisibility(View.VISIBLE);
					holder.pingbiButton.setVisibility(View.VISIBLE);
					holder.geliButton.setVisibility(View.VISIBLE);
				}else{
					holder.deleteButton.setVisibility(View.GONE);
					holder.pingbiButton.setVisibility(View.GONE);
					holder.geliButton.setVisibility(View.GONE);
				}
				showView(holder.adminLayout);
			}
		}else{
			//关闭水平按钮
			if(holder.adminLayout.getVisibility() == View.VISIBLE)
				hideView(holder.adminLayout);
		}
		
		
		//设置展开和合并图标
		if(isExpanded)
			holder.arrowImage.setBackgroundResource(R.drawable.icon_company_arrow_up);
		else
			holder.arrowImage.setBackgroundResource(R.drawable.icon_company_arrow_down);
		
		//监听
		holder.layout.setOnClickListener(new GroupMemberItemClickListener(this, member, groupPosition));
		// These listeners are rebuilt on each bind so that they carry this row's current position
		// and node. The bar buttons share one instance that reads selectedGroup instead.
		holder.arrowImage.setOnClickListener(new GroupArrowClickListener(this, groupPosition));
		holder.rightArrowImage.setOnClickListener(new GroupDetailClickListener(this, member));
		//水平按钮的点击监听
		holder.cardButton.setOnClickListener(buttonClickListener);
		holder.deleteButton.setOnClickListener(buttonClickListener);
		holder.pingbiButton.setOnClickListener(buttonClickListener);
		holder.geliButton.setOnClickListener(buttonClickListener);
		
		
		// Tags the view with its group position and -1 as child, the same keys that getChildView
		// fills with real child positions.
		convertView.setTag(R.id.groupID, groupPosition);
		convertView.setTag(R.id.childID, -1);
		return convertView;
	}
	
	
	
	/**
	 * Picks the target screen. If the label equals selfCardId the user's own card opens, and this
	 * check comes first so it wins over the level. Otherwise level 0 opens a member card, 1 a
	 * company and 10 an org node; any other level starts nothing.
	 */
	public void openGroup(TreeNode member){
		Intent intent = null;
		String id = member.label;
		String userId = member.path;
		//自己
		if(!TextUtils.isEmpty(selfCardId)&&!TextUtils.isEmpty(id)
				&&selfCardId.equals(id)){
			intent = new Intent(context, MipianInfoOtherActivity.class);
			CardDetail cardinfo = new CardDetail();
			cardinfo.setJob(selfCardId);
			intent.putExtra("cardinfo", cardinfo);
			intent.putExtra("from", 0);
			intent.putExtra("status",1);
			
		//名片	
		}else if(member.level == 0){
			intent = new Intent(context, MipianInfoOtherActivity.class);
			CardDetail cardinfo = new CardDetail();
			cardinfo.setJob(id);
			intent.putExtra("cardinfo", cardinfo);
			intent.putExtra("groupid", groupId);
			intent.putExtra("userId", userId);
			// selectedChild is passed as the position extra; after a group row tap it is -1.
			intent.putExtra("position", selectedChild);
			
		//公司
		}else if(member.level == 1){
			intent = new Intent(context, GroupCompanyInfoActivity.class);
			intent.putExtra("companyid", id);
			intent.putExtra("groupid", groupId);
		//机构
		}else if(member.level == 10){
			intent = new Intent(context, OrgHierarchyActivity.class);
			intent.putExtra("group_name", member.code);
			intent.putExtra("departid", id);
			intent.putExtra("companyid", companyId);
		}
		
		if(null != intent)
			context.startActivity(intent);
	}
	
	
	
	
	
	/**
	 * One handler serves every bar button. It is created with the adapter and reads selectedGroup
	 * when the click happens.
	 */
	View.OnClickListener buttonClickListener = new GroupButtonClickListener(this);
	
	
	/**
     * 子节点View
     */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		// Only reached for loaded groups with a non-null child list, since getChildrenCount
		// returns 0 in every other case.
		TreeNode member = groupList.get(groupPosition).children.get(childPosition);
		
		ChildViewHolder holder;
		if(convertView == null){
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_grplist_childview, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.children_name);
			convertView.setTag(holder);
		}else
			holder = (ChildViewHolder) convertView.getTag();
		
		
		holder.nameView.setText(member.code);
		
		convertView.setTag(R.id.groupID, groupPosition);
		convertView.setTag(R.id.childID, childPosition);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Does not refresh; the new mode shows on the next bind.
	 */
	public void setSelectMode(boolean isSelectable){
		selectMode = isSelectable;
	}
	
	
	public int getCurrentGroup(){
		return selectedGroup;
	}
	
	
	/**
	 * Selects the group row itself. The list refreshes twice, once inside setSelection and once
	 * here.
	 */
	public void setCurrentGroup(int groupPosition){
		setSelection(groupPosition, -1);
		notifyDataSetChanged();
	}
	
	//设置选中的节点对应的group位置和child位置
	public void setSelection(int groupPosition, int childPosition){
		selectedGroup = groupPosition;
		selectedChild = childPosition;
		notifyDataSetChanged();
	}
	
	public void setGroupId(String groupId){
		this.groupId = groupId;
	}
	
	public void setSelfCardId(String selfCardId){
		this.selfCardId = selfCardId;
	}
	
	/**
	 * 移除一个人脉
	 * @param userId
	 */
	public void removeGroup(String userId){
		// Removes the first node whose label matches, then shifts the load flags down: each
		// position from i takes the flag of the one after it, and the last key is dropped. With 4
		// groups and index 1 removed, keys 1 and 2 take the old 2 and 3, and key 3 is deleted.
		if(groupList != null && groupList.size() > 0){
			for(int i = 0; i < groupList.size(); i++){
				if(userId.equals(groupList.get(i).label)){
					groupList.remove(i);
					// Members are deleted from the selected row's bar; the selection goes with the
					// member, so the bar does not open on the row that takes its place.
					selectedGroup = -1;
					for(int j = i; j < groupList.size(); j++)
						expandedStates.put(j, expandedStates.get(j + 1));
					expandedStates.delete(groupList.size());
					break;
				}
			}
			notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Sets selected on the first node whose label equals the id in param, then refreshes so the
	 * name suffix and bar labels follow. The status entry is unboxed, so it must be a non-null
	 * Integer.
	 */
	public void updateStatus(HashMap<String, Object> param){
		if(param != null){
			String userId = (String) param.get(ParamKeys.id);
			int status = (Integer) param.get(ParamKeys.status);
			
			for(int i = 0; i < groupList.size(); i++){
				TreeNode node = groupList.get(i);
				if(userId.equals(node.label)){
					node.selected = status;
					break;
				}
			}
			notifyDataSetChanged();
		}
	}
	
	public void setExpandListener(OnExpandListener expandListener){
		this.expandListener = expandListener;
	}
	
	public void setCollapseListener(OnCollapseListener collapseListener){
		this.collapseListener = collapseListener;
	}
	
	
	/**
	 * Empties the list and the load states. The catch lets a null list pass, and the refresh runs
	 * either way.
	 */
	public void clearAll(){
		try {
			groupList.clear();
			expandedStates.clear();
		} catch (Exception e) {
		}
		notifyDataSetChanged();
	}
	
	/**
	 * showView and hideView only set visibility; hiding uses GONE, so a closed bar takes no space.
	 */
	public void showView(View view){
		view.setVisibility(View.VISIBLE);
	}
	
	public void hideView(View view){
		view.setVisibility(View.GONE);
	}
}
