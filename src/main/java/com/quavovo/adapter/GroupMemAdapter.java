/*
 * Backs a list of group members, showing each row's name and, for person entries, an organisation
 * line, plus an action panel that only admins can see. Callers supply the member list, the admin
 * flag, the group id and their own card id. Tapping a row either opens a card screen through
 * turnToCard or, for admins, stores the row in iPosition so that getView shows the panel only on
 * that row. All panel buttons share one listener, which reads the member at iPosition and branches
 * on the button's integer tag. upStatus and removeItem patch the list and redraw.
 */
package com.quavovo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.GroupCardXMLActivity;
import com.quavovo.activity.GroupCompanyInfoActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.WatchMiSelfActivity;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.entity.GroupMember;
import com.quavovo.provider.Communication;
import com.quavovo.view.HorizontalButton;

import java.util.HashMap;
import java.util.List;

public class GroupMemAdapter extends BaseAdapter{
	private Context mContext;
	private List<GroupMember> mGrpMemList;
	
	private boolean isAdmin = false;
	private String sGroupID;
	private String sMyCardId;
	
	
	
	/**
	 * Index of the row whose admin panel is open, or -1 when none is open. mOnClickListener also
	 * reads it to pick the member the panel buttons act on, so it must point at a valid row
	 * whenever a panel button is clicked.
	 */
	private int iPosition = -1;
	
	/****公司和个人type****/
	private static int TYPE_COMPANY = 1;
	private static int TYPE_PERSON = 0;

	
	/**
	 * The context is later cast to Activity and BaseActivity by the button listener, so those
	 * paths need a context of those types.
	 */
	public GroupMemAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	
	public List<GroupMember> getGrpMemList() {
		return mGrpMemList;
	}

	/**
	 * A null argument is ignored, keeping the old list and skipping the redraw. The list is kept
	 * by reference, so removeItem and clear also change the caller's list.
	 */
	public void setGrpMemList(List<GroupMember> mGrpMemList) {
		if(mGrpMemList != null){
			this.mGrpMemList = mGrpMemList;
			this.notifyDataSetChanged();
		}	
	}


	@Override
	public int getCount() {
		// Returns 0 until a list has been set, so the list can be attached before any data
		// arrives.
		return (mGrpMemList == null ? 0 : mGrpMemList.size());
	}


	@Override
	public Object getItem(int position) {
		return mGrpMemList.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are recycled, so each field below is set on every call to avoid showing another
		// member's values.
		final GroupMember groupMember = mGrpMemList.get(position);
		
		GroupViewHolder mHolder;
		if(convertView == null){
			mHolder = new GroupViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_grp_search_item,null);
			mHolder.memLayout = (LinearLayout)convertView.findViewById(R.id.member_layout);
			  //item文本
			mHolder.tv_groupName = (TextView)convertView.findViewById(R.id.group_name);
			mHolder.tv_groupOrgName = (TextView)convertView.findViewById(R.id.group_orgname);
				
				//管理者布局
			mHolder.mAdminLayout = (LinearLayout)convertView.findViewById(R.id.admin_layout);
				//横向按钮
			 mHolder.hb_card = (HorizontalButton)convertView.findViewById(R.id.card_hb);
			 mHolder.hb_del = (HorizontalButton)convertView.findViewById(R.id.del_hb);
			 mHolder.hb_pingbi = (HorizontalButton)convertView.findViewById(R.id.pingbi_hb);
			 mHolder.hb_geli = (HorizontalButton)convertView.findViewById(R.id.geli_hb);
			
			 // The integer tags are what mOnClickListener switches on and must match its case
			 // values. Only the card and delete buttons get fixed titles here; the other two
			 // titles depend on status and are set per row further down.
			 mHolder.hb_card.setTag(116);
			 mHolder.hb_card.setTitle(R.string.group_member_card);
			 mHolder.hb_del.setTag(318);
			 mHolder.hb_del.setTitle(R.string.group_member_delete);
			 
            mHolder.hb_pingbi.setTag(135);			 
            mHolder.hb_geli.setTag(136);			 
			 convertView.setTag(mHolder);
		}else{
			mHolder = (GroupViewHolder)convertView.getTag();
		}
		
		// The empty-string branches are needed because a recycled row would otherwise keep the
		// previous member's text.
		if(!TextUtils.isEmpty(groupMember.item101)){
			mHolder.tv_groupName.setText(groupMember.item101);
		}else if(groupMember.iRecoging == 1) {
			mHolder.tv_groupName.setText(R.string.mipian_photo);
		}else {
			mHolder.tv_groupName.setText("");
		}
		
		// Type 1 hides the organisation line and type 0 shows it. Any other type leaves its
		// visibility as the recycled view had it.
		if(groupMember.type == TYPE_COMPANY){
			mHolder.tv_groupOrgName.setVisibility(View.GONE);
		}else if(groupMember.type == TYPE_PERSON){
			mHolder.tv_groupOrgName.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(groupMember.item102)){
				mHolder.tv_groupOrgName.setText(groupMember.item102);
			}else if (groupMember.iRecoging == 1){
				mHolder.tv_groupOrgName.setText(R.string.mipian_photo_recoging);
			}else {
				mHolder.tv_groupOrgName.setText("");
			}
		}
		
		mHolder.mAdminLayout.setVisibility(isAdmin && position == iPosition ? View.VISIBLE : View.GONE);
		
		      /*****管理员可操作普通成员********/	
		if(isAdmin && groupMember.memlevel == 0){		
			mHolder.hb_del.setVisibility(View.VISIBLE);
			mHolder.hb_pingbi.setVisibility(View.VISIBLE);
			mHolder.hb_geli.setVisibility(View.VISIBLE);
		}else{
			mHolder.hb_del.setVisibility(View.GONE);
			mHolder.hb_pingbi.setVisibility(View.GONE);
			mHolder.hb_geli.setVisibility(View.GONE);
		}
		
		/*****根据列表值更新屏蔽隔离信息******/
		if(groupMember.iStatus == 2){
			mHolder.hb_geli.setTitle(R.string.group_member_geli_no);
			mHolder.hb_pingbi.setTitle(R.string.group_member_pingbi_no);
		}else if(groupMember.iStatus == 1){
			mHolder.hb_geli.setTitle(R.string.group_member_geli);
			mHolder.hb_pingbi.setTitle(R.string.group_member_pingbi_no);
		}else if(groupMember.iStatus == 0){
			mHolder.hb_geli.setTitle(R.string.group_member_geli);
			mHolder.hb_pingbi.setTitle(R.string.group_member_pingbi);
		}
		
		
		// The final copy lets the listener read this row's panel visibility. The listener is
		// attached on every call because the captured position and member change when the view is
		// reused.
		final GroupViewHolder holder = mHolder;
		mHolder.memLayout.setOnClickListener(new View.OnClickListener() {	
			@Override 
			public void onClick(View v) {	
				//查看
				if(!isAdmin){
					turnToCard(groupMember);
				}else if(isAdmin){
					/****点击为当前item保存position*****/
					
					iPosition = position;
					// getView shows mAdminLayout only for the member at iPosition, so one panel
					// is open at a time. Clicking an open row closes it.
					if(holder.mAdminLayout.getVisibility() == View.VISIBLE){
					 	iPosition = -1;
					}
					notifyDataSetChanged();
				}
			} 
		});
		
		mHolder.hb_card.setOnClickListener(mOnClickListener);
		mHolder.hb_del.setOnClickListener(mOnClickListener);
		mHolder.hb_pingbi.setOnClickListener(mOnClickListener);
		mHolder.hb_geli.setOnClickListener(mOnClickListener);
		return convertView;
	}
	
	
	/**点击item操作**/
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			/**根据当前保存的iPosition的值来得到groupID和cardID**/
			GroupMember groupMember = mGrpMemList.get(iPosition);
			
			int iId = (Integer) v.getTag();
			
			switch (iId) {
			case 116:
				turnToCard(groupMember);
				break;
			case 318:
				((Activity)mContext).showDialog(318);
				break;
			// Toggles the status between 0 and 1; when the status is 2, no call is made.
			case 135:
				if(groupMember.iStatus == 0){
					Communication.changememstatus((BaseActivity)mContext
							,sGroupID,groupMember.id,1);
				}else if(groupMember.iStatus == 1){
					Communication.changememstatus((BaseActivity)mContext
							,sGroupID,groupMember.id,0);
				}
				break;
			// Sends 0 when the status is 2 and sends 2 in every other case. The list itself is not
			// changed here; upStatus is where a new status is written in.
			case 136:
				if(groupMember.iStatus == 2){
					Communication.changememstatus((BaseActivity)mContext
							,sGroupID,groupMember.id,0);
				}else{
					Communication.changememstatus((BaseActivity)mContext
							,sGroupID,groupMember.id,2);
				}
				break;
			}
			
		}
		
	};
	
	/**
	 * Your own card opens WatchMiSelfActivity. Otherwise type 0 opens the card screen with both
	 * ids and the group, and type 1 opens the company screen. Any other type leaves intent null,
	 * so nothing starts.
	 */
	public void turnToCard(GroupMember groupMember){
		Intent intent = null;
		String sMemberID = groupMember.id;
		if(!TextUtils.isEmpty(sMyCardId) && !TextUtils.isEmpty(sMemberID) 
				&& sMyCardId.equals(sMemberID)){ 
			//如果点击的是自己
			intent = new Intent(mContext,WatchMiSelfActivity.class);
			intent.putExtra(EMJsonKeys.ID, sMyCardId);
			
		}else{
			if(groupMember.type == 0){
				intent = new Intent(mContext,GroupCardXMLActivity.class);
				intent.putExtra(EMJsonKeys.ID, sMyCardId);
				intent.putExtra(EMJsonKeys.OCARDID, sMemberID);
				intent.putExtra("groupid", sGroupID);
				intent.putExtra("position", -1);
			}else if(groupMember.type == 1){
				intent = new Intent(mContext,GroupCompanyInfoActivity.class);
				intent.putExtra("companyid", sMemberID);
				intent.putExtra("groupid", sGroupID);
			}
		}
		if(intent != null)
			mContext.startActivity(intent);
	}
	
	private static class GroupViewHolder{
		LinearLayout memLayout;
		
		TextView tv_groupName;
		TextView tv_groupOrgName;
		
		LinearLayout mAdminLayout;
		HorizontalButton hb_card;
		HorizontalButton hb_del;
		HorizontalButton hb_pingbi;
		HorizontalButton hb_geli;
		
	}


	public boolean isAdmin() {
		return isAdmin;
	}


	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}


	public String getGroupID() {
		return sGroupID;
	}


	public void setGroupID(String sGroupID) {
		this.sGroupID = sGroupID;
	}


	public String getsMyCardId() {
		return sMyCardId;
	}


	public void setsMyCardId(String sMyCardId) {
		this.sMyCardId = sMyCardId;
	}
	

	/**
	 * Sets the status of the first member whose id matches, then redraws even if none matched. The
	 * map must hold a String id and an Integer status; a missing status unboxes null and throws.
	 */
	public void upStatus (HashMap<String,Object> data) {

			if(data != null){
				String sGeneralId = (String) data.get(EMJsonKeys.ID);
				int iStatus = (Integer) data.get(EMJsonKeys.STATUS);
				for(int i = 0 ; i < mGrpMemList.size(); i++){
					GroupMember  groupMember = mGrpMemList.get(i);
					if(sGeneralId.equals(groupMember.id)){
						groupMember.iStatus = iStatus;
						break;
					}
				}
				this.notifyDataSetChanged();
			}
	}


	public int getPosition() {
		return iPosition;
	}


	public void setPosition(int iPosition) {
		this.iPosition = iPosition;
	}
	
   /**
    * Removes only the first member with a matching id, then redraws. A null or empty list does
    * nothing and skips the redraw.
    */
   public void removeItem(String id){
	   if(mGrpMemList != null && mGrpMemList.size() > 0){
		   for(int i = 0;i < mGrpMemList.size();i++){
			   GroupMember groupMem = mGrpMemList.get(i);
			   if(id.equals(groupMem.id)){
				   mGrpMemList.remove(i);
				 break;  
			   }
		   }
		   this.notifyDataSetChanged();
	   }
   }
	
   /**
    * Any exception is swallowed, such as when no list was ever set. notifyDataSetChanged is not
    * called, so the view keeps showing old rows until something redraws it.
    */
   public void clear(){
	   try {
		mGrpMemList.clear();
	} catch (Exception e) {
	}
   }

}
