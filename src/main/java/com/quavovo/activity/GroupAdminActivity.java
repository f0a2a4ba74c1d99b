/*
 * Shows a group's details and settings screen, lets the user act on the group, and applies server
 * replies to the views. onCreate reads the intent extras, picks the title array, looks up the
 * views and tags each clickable item; if a group id came in, it starts a fetch and loads the
 * stored sound setting. Replies arrive in setData by type code, where the group's card is kept in
 * groupInfo and bindGroupInfo shows or hides items by role. Results from child screens come back
 * through onActivityResult, and confirmations use managed dialogs from onCreateDialog. Pending
 * edits sit in fields until the matching reply arrives.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.MapListAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.dialog.PhotoPickerDialog;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.IndexEvent;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardInfo;
import com.quavovo.model.ItemGroup;
import com.quavovo.model.OrgRelation;
import com.quavovo.model.PageData;
import com.quavovo.model.ResultList;
import com.quavovo.model.UserAccount;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.ThumbnailLoader;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.preference.SegmentContainer;
import com.quavovo.view.preference.SegmentItem;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.handle.BroadCastIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupAdminActivity extends BaseActivity{
	
	PageData company;
	AlertDialog dialog;
	
	/**
	 * Read from the intent and passed to OrgRelation.isPersonal in loadTitles to choose which
	 * title array the screen uses.
	 */
	protected int groupType = 0;//组类型
	
	protected SegmentContainer infoContainer;
	protected SegmentContainer memberContainer;
	protected SegmentContainer settingsContainer;
	
	//店长、群头像
	protected SegmentItem headItem;
	//创建者
	protected SegmentItem creatorItem;
	//群公告
	protected SegmentItem introItem;
	//二维码名片
	protected SegmentItem qrcodeItem;
	//编辑群成员
	protected SegmentItem membersItem;
	//邀请组成员
	protected SegmentItem inviteItem;
	//邀请店员
	protected SegmentItem inviteSecondItem;
	//拉店名片邀请店员
	protected SegmentItem qrcodeInviteItem;
	//群聊天设置
	protected SegmentItem soundItem;
	//名片信息
	protected SegmentItem mipianItem;
	//退出群、解散群
	protected Button logoutButton;
	
	String groupId;
	CardInfo groupInfo;
	PhotoPickerDialog dataHandler = null;

	/**
	 * Set either by bindGroupInfo from the group's head URL or by saveHeadImage from the photo
	 * picker; the activity recycles it in onDestroy.
	 */
	private Bitmap headBitmap = null;//提交修改后的群头像
	/**
	 * Copied into groupInfo.logoPath only when the 3030 reply arrives and headBitmap is non-null.
	 */
	private String newHeadUrl = null;
	private int soundState = 1;//群聊天声音提醒
	/**
	 * Filled from the 174 result and cleared once the 3030 reply has applied it, so a later 3030
	 * does not rename the group again.
	 */
	private String newGroupName = null;//新群名
	
	/**
	 * Read only in the 3031 branch of setData: 1 picks the freeze toast, 0 the unfreeze toast, and
	 * any other value shows no toast.
	 */
	int frozenOp = 0;
	private android.support.v7.app.ActionBar actionBar;
	private List<UserAccount> members;
	/**
	 * Holds one map per invitee whose invite did not return code 0; dialog 271 lists these maps
	 * through MapListAdapter.
	 */
	private List<Map<String,Object>> sendResults = new ArrayList<Map<String,Object>>();
	
	/**
	 * Indexed from 0 up to 10 in initViews and bindGroupInfo, so both string arrays need at least
	 * eleven entries.
	 */
	protected String[] titles = null;
	
	private View.OnClickListener avatarClickListener = new GroupAdminShowFragmentListener(this);
	
	View.OnClickListener itemClickListener = new GroupAdminActionClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admingroup);
		
		// The order matters: groupType must be read before loadTitles picks the array, and titles
		// must exist before initViews indexes it.
		readIntentExtras();
		loadTitles();
		initViews();
		initEvents();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixel memory now; nulling the field keeps any later use from
		// touching the recycled bitmap.
		if(headBitmap!=null){
			headBitmap.recycle();
			headBitmap = null;
		}
	}
	
	private void readIntentExtras(){
		if(getIntent().hasExtra("company")){
			company = (PageData) getIntent().getSerializableExtra("company");
		}if(getIntent().hasExtra("type")){
			groupType = getIntent().getIntExtra(ParamKeys.type,0);
		}if(getIntent().hasExtra("groupid")){
			groupId = getIntent().getStringExtra("groupid");
		}
	}
	
	protected void loadTitles(){
		if(OrgRelation.isPersonal(groupType))
			titles = getResources().getStringArray(R.array.normal_group_admin_sources);
		else
			titles = getResources().getStringArray(R.array.discuss_group_admin_sources);
	}
	
	private void loadSoundState(){
		soundState = QuavovoApplication.getDatabase().getSoundState(groupId);
		// Only the value 1 counts as on; 0 or any other stored value leaves the switch unchecked.
		if(soundState==1){
			soundItem.setChecked(true);
		}else{
			soundItem.setChecked(false);
		}
	}
	
	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.group_info_and_set);
		infoContainer = (SegmentContainer) findViewById(R.id.group_info_containter);
		infoContainer.setTitle(titles[0]);
		memberContainer = (SegmentContainer) findViewById(R.id.group_member_containter);
		memberContainer.setTitle(titles[1]);
		settingsContainer = (SegmentContainer) findViewById(R.id.group_settings_containter);
		settingsContainer.setTitle(titles[2]);
		
		headItem = (SegmentItem) findViewById(R.id.group_head);
		creatorItem = (SegmentItem) findViewById(R.id.group_creator);
		creatorItem.setTitle(R.string.group_creator);
		introItem = (SegmentItem)findViewById(R.id.group_intro);
		introItem.setTitle(titles[3]);
		qrcodeItem = (SegmentItem)findViewById(R.id.group_qrcode);
		qrcodeItem.setTitle(titles[4]);
		membersItem = (SegmentItem)findViewById(R.id.group_members);
		membersItem.setTitle(titles[5]);
		inviteItem = (SegmentItem)findViewById(R.id.group_invite);
		inviteItem.setTitle(titles[6]);
		inviteSecondItem = (SegmentItem)findViewById(R.id.group_invite_1);
		// Shares title index 6 with inviteItem; bindGroupInfo shows only one of the two for each
		// role.
		inviteSecondItem.setTitle(titles[6]);
		qrcodeInviteItem =(SegmentItem)findViewById(R.id.qrcode_invite);
		qrcodeInviteItem.setTitle(titles[7]);
		soundItem = (SegmentItem)findViewById(R.id.group_sound);
		soundItem.setTitle(titles[8]);
		mipianItem = (SegmentItem)findViewById(R.id.group_mipian);
		mipianItem.setTitle(titles[9]);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		
		//获得群群信息
		if(!TextUtils.isEmpty(groupId)){
			TaskDispatcher.runStringIntWithBar(this, groupId, 1);
			//加载群声音提醒设置
			loadSoundState();
		}
	}
	
	@Override
	protected void initEvents() {
		// Every item shares one click listener and carries an int tag. Tag 174 and tag 162 match
		// request codes in onActivityResult, and tag 519 matches a dialog id in onCreateDialog.
		headItem.setTag(174);
		headItem.setOnClickListener(itemClickListener);
		introItem.setTag(162);
		introItem.setOnClickListener(itemClickListener);
		qrcodeItem.setTag(164);
		qrcodeItem.setOnClickListener(itemClickListener);
		membersItem.setTag(165);
		membersItem.setOnClickListener(itemClickListener);
		inviteItem.setTag(270);
		inviteItem.setOnClickListener(itemClickListener);
		inviteSecondItem.setTag(270);
		inviteSecondItem.setOnClickListener(itemClickListener);
		qrcodeInviteItem.setTag(276);
		qrcodeInviteItem.setOnClickListener(itemClickListener);
		soundItem.setTag(251);
		soundItem.setOnClickListener(itemClickListener);
		mipianItem.setTag(322);
		mipianItem.setOnClickListener(itemClickListener);
		// 519 is the default; bindGroupInfo may replace it with 167 or 170, which are also dialog
		// ids in onCreateDialog.
		logoutButton.setTag(519);
		logoutButton.setOnClickListener(itemClickListener);
	}
	
	/**
	 * An IndexEvent's index is shown as the member-count label, overwriting the count from the
	 * last fetch.
	 */
	public void onEvent(Event event){
		if(event instanceof IndexEvent){
			membersItem.setLabel(((IndexEvent) event).index+"");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		switch (requestCode) {
		// Refetches the group whatever the result code, because the notice, QR code or members may
		// have changed on that screen.
		case 162:
			//刷新群信息
			//群公告、群二维码、群人员有可能发生变化
			TaskDispatcher.runStringIntWithBar(this, groupId, 1);
			break;
		case 174:{
			if(resultCode==RESULT_OK&&data!=null){
				newGroupName = data.getStringExtra("group_name");
				// A rename needs the loaded card; the request carries only the card id and the new
				// title, and the name stays in newGroupName until the 3030 reply.
				if(groupInfo!=null&&!TextUtils.isEmpty(newGroupName)){
					CardInfo cardInfo = new CardInfo();
					cardInfo.cardId = groupInfo.cardId;
					cardInfo.title = newGroupName;
					TaskDispatcher.runAcRequest(this, cardInfo);
				}
			}
		}
		break;
		case 175:{
			if(resultCode==RESULT_OK&&data!=null){
				// The member count returned by the members screen is stored in logoWidth, the same
				// field bindGroupInfo shows as the count.
				int num = data.getExtras().getInt("data");
				groupInfo.logoWidth=num;
				membersItem.setLabel(groupInfo.logoWidth+"");
			}
		}break;
		case 271:
			if(resultCode==RESULT_OK&&data!=null){
				// Kept in a field because showInviteResult later matches the server's per-id codes
				// against these same accounts and removes the ones that succeeded.
				members = (List<UserAccount>)data.getSerializableExtra("list");
				if(members!=null&&members.size()>0){
					inviteMembers(members);
				}
			}
			break;
		case 322:{
			if(resultCode==RESULT_OK&&data!=null){
				CardDetail card = (CardDetail) data.getSerializableExtra("cardinfo");
				if(card!=null)
					setMipianCard(card);
			}
		}break;
		default:
			break;
		}
		
		// The photo picker gets every result after the cases above, so it can handle request codes
		// this switch does not list.
		if(dataHandler!=null){
			dataHandler.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		View alertView  = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
		TextView messageTv = (TextView) alertView.findViewById(R.id.message_tv);
		ListView commonListview = (ListView) alertView.findViewById(R.id.common_listview);
		
		switch (id) {
		case 167:{
			builder.setTitle(R.string.group_frozen);
			messageTv.setText(R.string.group_frozen_hint);
			commonListview.setVisibility(View.GONE);
			builder.setNegativeButton(R.string.ok, new GroupAdminEnableConfirmListener(this));
			builder.setPositiveButton(R.string.cancel, new GroupAdminKeepListener(this));
		}
		break;
		case 170:{
			builder.setTitle(R.string.group_frozen_cancel);
			messageTv.setVisibility(View.GONE);
			commonListview.setVisibility(View.GONE);
			builder.setNegativeButton(R.string.ok, new GroupAdminDisableConfirmListener(this));
			builder.setPositiveButton(R.string.cancel, new GroupAdminDismissListener(this));
		}
		break;
		case 519:{
			commonListview.setVisibility(View.GONE);
			builder.setTitle(R.string.group_exit);
			// Needs groupInfo to be loaded, since the group title is formatted into the exit
			// message.
			messageTv.setText(String.format(getString(R.string.group_exit_hint), groupInfo.title));
			builder.setNegativeButton(R.string.ok, new GroupAdminQuitConfirmListener(this));
			builder.setPositiveButton(R.string.cancel, new GroupAdminCancelListener(this));
		}
		break;
		case 271:{
			builder.setTitle(R.string.send_result);
			messageTv.setVisibility(View.GONE);
			commonListview.setVisibility(View.VISIBLE);
			MapListAdapter adapter = new MapListAdapter(getApplicationContext(), sendResults);
			commonListview.setAdapter(adapter);
			builder.setNegativeButton(R.string.ok, new GroupAdminNeutralListener(this));
			builder.setPositiveButton(R.string.cancel, new GroupAdminCloseListener(this));
		}
		break;
		default:
			return super.onCreateDialog(id);
		}
		// Zero spacing lets the inflated layout fill the dialog body.
		dialog = builder.create();
		dialog.setView(alertView, 0, 0, 0, 0);
		return dialog;
	}
	
	/**
	 * Needs a non-null groupInfo. An isDefault of 10 gives the creator layout and 0 gives the
	 * member layout; any other value leaves the role-dependent views as they were, and only the
	 * shared labels at the end are updated.
	 */
	protected void bindGroupInfo(){
		//头像
		if(!TextUtils.isEmpty(groupInfo.headUrl)){
			// The decoded 100x100 thumbnail is kept in headBitmap, so onDestroy recycles it along
			// with any avatar that replaces it.
			headBitmap = ThumbnailLoader.loadThumbnail(groupInfo.headUrl,100,100);
			headItem.setProfileIcon(headBitmap);
		}else{
			if(OrgRelation.isDepartment(groupInfo.type)){
				headItem.setProfileIcon(R.drawable.ic_group);
			}else{
				headItem.setProfileIcon(R.drawable.ic_group_head);
			}
		}
		//群名称
		headItem.setTitle(groupInfo.title);
		headItem.setLabel(groupInfo.label);
		//样式差异处理
		if(groupInfo.isDefault==10){
			//创建者可点击头像
			headItem.setClickable(true);
			headItem.setIconOnClickListener(avatarClickListener);
			//是否显示创建者
			creatorItem.setVisibility(View.GONE);
			//创建者可编辑公告
			introItem.setClickable(true);
			
			//拉成员邀请成员隐藏
			inviteItem.setClickable(false);
			inviteItem.setVisibility(View.GONE);
			//邀请店员
			inviteSecondItem.setClickable(true);
			inviteSecondItem.setVisibility(View.VISIBLE);
			//二维码邀请成员
			qrcodeInviteItem.setClickable(true);
			qrcodeInviteItem.setVisibility(View.VISIBLE);
			
			// frozenState 0 points the button at dialog 167, which asks to freeze; 1 points it at
			// dialog 170, which asks to unfreeze. Other values keep the previous tag and text.
			if(groupInfo.frozenState==0){
				logoutButton.setTag(167);
				logoutButton.setText(R.string.group_frozen);
			}else if(groupInfo.frozenState==1){
				logoutButton.setTag(170);
				logoutButton.setText(R.string.group_frozen_cancel);
			}
			//退出解散群不显示
			logoutButton.setVisibility(View.GONE);
			
		}else if(groupInfo.isDefault==0){
			headItem.setClickable(false);
			headItem.setIconOnClickListener(null);
			
			//是否显示：创建者信息
			creatorItem.setLabel(groupInfo.website);
			creatorItem.setVisibility(View.VISIBLE);
			introItem.setClickable(false);
			//普通成员可邀请成员
			inviteItem.setClickable(true);
			inviteItem.setVisibility(View.VISIBLE);
			//邀请店员隐藏
			inviteSecondItem.setClickable(false);
			inviteSecondItem.setVisibility(View.GONE);
			//二维码邀请成员隐藏
			qrcodeInviteItem.setClickable(false);
			qrcodeInviteItem.setVisibility(View.GONE);
			//退出解散群
			logoutButton.setTag(519);
			logoutButton.setText(titles[10]);
			logoutButton.setVisibility(View.VISIBLE);
		}
		
		//群公告
		introItem.setLabel(groupInfo.mobile);
		//人员数目
		membersItem.setLabel(groupInfo.logoWidth+"");
		//名片信息
		mipianItem.setLabel(groupInfo.nickname);
	}
	
	/**
	 * Flips soundState between 0 and 1, updates the switch and stores the new value under the
	 * group's card id.
	 */
	protected void toggleSound(){
		if(soundState==0){
			//开启打开声音提醒
			soundState=1;
			soundItem.setChecked(true);
		}else{
			soundState=0;
			soundItem.setChecked(false);
		}
		QuavovoApplication.getDatabase().setSoundState(groupInfo.cardId, soundState);
	}
	
	@Override
	public void setData(int type, TaskData taskData) {
		//加载失败
		if(taskData.getReturnCode()==-5){
			toast(R.string.company_contacts_cannot_change_card);
		}
		//成功加载
		else if(taskData.getReturnCode()==0
				||taskData.getReturnCode()==-80000){
			switch (type) {
			// Binds the views only when the payload is a non-null card; a null payload leaves the
			// previous groupInfo replaced by null.
			case 3004:
				groupInfo = (CardInfo) taskData.getPayload();
				if(groupInfo!=null){
					bindGroupInfo();
				}
				break;
			// -80000 carries a per-member result list to sort through; a plain 0 is left to the
			// base class.
			case 3006:
				if(taskData.getReturnCode()== -80000)
					showInviteResult((ResultList) taskData.getPayload());
				else
					super.setData(type, taskData);
				break;
			// After leaving the group, the cached value for the card is cleared, the group list
			// and push service are notified, and the screen closes with RESULT_OK.
			case 3009:
				DataHelper.clearValue(groupInfo.cardId);
				broadcastGroupChanged();
				CustomToast.makeCustomTextResource(mContext, R.string.operate_success, 0).show();
				setResult(RESULT_OK);
				finish();
				break;
			case 3015:
				CustomToast.makeCustomTextResource(mContext, R.string.group_config_succ, 0).show();
				break;
			case 3026:
				CustomToast.makeCustomTextResource(mContext, R.string.group_change_mipian_succ, 0).show();
				//刷新群信息
				//群公告、群二维码、群人员有可能发生变化
				TaskDispatcher.runStringIntWithBar(this, groupInfo.cardId, 1);
				break;
			// Applies the pending avatar and name only now that the server has accepted them, then
			// caches the title and broadcasts it to the group list.
			case 3030:{
				CustomToast.makeCustomTextResource(mContext, R.string.edit_def_succ, 0).show();
				//设置新头像
				if(headBitmap!=null){
					headItem.setProfileIcon(headBitmap);
					groupInfo.logoPath = newHeadUrl;
				}
				//设置新群名
				if(!TextUtils.isEmpty(newGroupName)){
					headItem.setTitle(newGroupName);
					groupInfo.title = newGroupName;
					newGroupName = null;
				}
				DataHelper.putValue(groupInfo.cardId,groupInfo.title);
				//通知群列表
				BroadCastIntent intent = new BroadCastIntent("com.quavovo.enumgroup");
				intent.putExtra("group_name",groupInfo.title);
				sendBroadcast(intent);
			}break;
			// After a freeze or unfreeze reply, refetches the group by its id so the button tag
			// and text follow the new frozenState.
			case 3031:{
				if(frozenOp==1)
					CustomToast.makeCustomTextResource(mContext, R.string.group_frozen_succ, 0).show();
				else if(frozenOp==0)
					CustomToast.makeCustomTextResource(mContext, R.string.group_frozen_cancel_succ, 0).show();
				//刷新群信息
				TaskDispatcher.runStringIntWithBar(this, groupInfo.id, 1);
			}break;
			default:
				break;
			}
		}
		//其它错误
		else{
			super.setData(type, taskData);
		}
	}
	
	/**
	 * Sends two broadcasts: one for the group list and one for the push service group action.
	 */
	private void broadcastGroupChanged(){
		//退出群时通知群列表
		BroadCastIntent list_intent = new BroadCastIntent("com.quavovo.enumgroup");
		sendBroadcast(list_intent);
		
		BroadCastIntent push_intent = new BroadCastIntent("com.android.quavovo.pushservice_active.group");
		sendBroadcast(push_intent);
	}
	
	private void showInviteResult(ResultList list){
		// Walks backwards so removals do not shift entries still to be visited. For example, with
		// members a, b and c and codes a=0, b=5, c=0: c is removed, b is added to sendResults, and
		// a is removed. That leaves only b, so dialog 271 is shown.
		for(int i=members.size()-1;i>=0;i--){
			UserAccount item = members.get(i);
			int code = list.getCode(item.getId());
			if(code==0){
				//成功移除
				members.remove(item);
			}else{
				Map<String,Object> map = new HashMap<String, Object>();
				//code即为错误码
				map.put(ParamKeys.code, code);
				map.put(ParamKeys.aid, item);
				sendResults.add(map);
			}
		}
		// An empty list means every invite returned 0, so a success toast replaces the result
		// dialog.
		if(members.size()<=0){
			CustomToast.makeCustomTextResource(mContext, R.string.group_invite_succ, 0).show();
		}else{
			showDialog(271);
		}
	}
	
	/**
	 * Needs dataHandler to be set. The bitmap is stored before the request so that the 3030 reply
	 * can show it; with no loaded card or an empty url, no request is sent.
	 */
	public void saveHeadImage(String url){
		headBitmap = dataHandler.getPhoto();
		newHeadUrl = url;
		if(groupInfo!=null&&!TextUtils.isEmpty(url)){
			CardInfo cardInfo = new CardInfo();
			cardInfo.cardId = groupInfo.cardId;
			cardInfo.logoPath = url;
			TaskDispatcher.runAcRequest(this, cardInfo);
		}
	}
	
	/**
	 * Sends the group card id together with the job value of the chosen card; nothing is sent
	 * before the group is loaded.
	 */
	private void setMipianCard(CardDetail card){
		if(groupInfo!=null){
			TaskDispatcher.runKeyedPairRequest(this, groupInfo.cardId, card.getJob());
		}
	}
	
	/**
	 * Sends only the member ids and the group's id; an empty or null list sends nothing.
	 */
	private void inviteMembers(List<UserAccount> idlist){
		if(idlist!=null&&idlist.size()>0){
			List<String> ids = new ArrayList<String>();
			for (int i = 0; i < idlist.size(); i++) {
				ids.add(idlist.get(i).getId());
			}
			ItemGroup itemGroup = new ItemGroup();
			itemGroup.ids = ids;
			itemGroup.groupId = groupInfo.id;
			TaskDispatcher.runAgRequest(this, itemGroup);
		}
	}
}
