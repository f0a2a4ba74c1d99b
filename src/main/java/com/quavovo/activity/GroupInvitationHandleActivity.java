/*
 * Shows one received group invitation and lets the user accept or refuse it. onCreate binds the
 * views and gives the refuse and agree buttons one shared listener. It then reads the ChatSummary
 * from the "message" extra, fills in its text and remark, and requests the group's details.
 * setData fills the group card from the 3004 result through showGroupInfo; for the 3008 result it
 * shows a toast and closes with RESULT_OK. The action field links the request and its result: it
 * is sent as the mode and later picks the toast.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.model.CardInfo;
import com.quavovo.model.ChatSummary;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomToast;
import com.quavovo.view.TabItem;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

public class GroupInvitationHandleActivity extends BaseActivity{

	private ActionBar actionBar;


	private ImageView logoView;
	private TextView groupNameView;
	private TextView groupNoView;
	private TextView groupIntroView;
	
	private LinearLayout remarkLayout;
	private TextView messageView;
	private TextView remarkView;
	
	private TabItem refuseItem;
	private TabItem agreeItem;
	
	/**
	 * Deserialized from the "message" intent extra. If the extra is absent it stays null, so no
	 * group request is sent and the text fields stay empty.
	 */
	private ChatSummary inviteMessage;
	/**
	 * Set only by a 3004 result with return code 0; a null payload leaves the card unfilled.
	 */
	private CardInfo group;
	
	/** * 0:同意；1：拒绝 */
	int action = 0;
	View.OnClickListener clickListener=new GroupInvitationHandleClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_invite_handle);
		initViews();
		initEvents();
		loadInviteMessage();
	}
	
	private void loadInviteMessage(){
		if(getIntent().hasExtra("message")){
			inviteMessage=(ChatSummary)getIntent().getSerializableExtra("message");
		}
		
		if(inviteMessage!=null){
			// Requests group details for the invitation's objectId with mode 1. showGroupInfo only
			// runs later, once setData receives a 3004 result carrying a CardInfo.
			TaskDispatcher.runStringIntWithBar(this, inviteMessage.objectId, 1);
			// inviteType 0 gives the member wording and 10 the creator wording. Any other value
			// leaves the agree button title as the layout set it.
			if(inviteMessage.inviteType==0){
				agreeItem.setTitle(R.string.group_invite_agree_member);
			}else if(inviteMessage.inviteType==10){
				agreeItem.setTitle(R.string.group_invite_agree_creator);
			}
			
			messageView.setText(inviteMessage.content);
			// A null or empty remark hides the whole remark row instead of showing a blank one.
			if(!TextUtils.isEmpty(inviteMessage.remark)){
				remarkLayout.setVisibility(View.VISIBLE);
				remarkView.setText(inviteMessage.remark);
			}else{
				remarkLayout.setVisibility(View.GONE);
			}
			
		}
	}
	
	@Override
	public void setData(int tag, TaskData data) {
		// Only return codes -2318, 0 and 202 are handled here, and any other code goes to
		// BaseActivity.setData whatever the tag. Within these codes, tags other than 3004 and 3008
		// are ignored.
		if (data.getReturnCode() == -2318 || data.getReturnCode() == 0
				|| data.getReturnCode() == 202) {
			switch (tag) {
			case 3004:
				// For 3004 only code 0 carries a usable group; -2318 and 202 go to the base
				// handler.
				if(data.getReturnCode()==0){
					group=(CardInfo)data.getPayload();
					if(group!=null){
						showGroupInfo();
					}
				}else{
					super.setData(tag, data);
				}
				break;
			case 3008:
				Intent intent=null;
				// Codes 0 and -2318 are treated alike, with the toast text chosen by action. So
				// action must already hold the sent mode when this result arrives.
				if (data.getReturnCode() == 0
						|| data.getReturnCode() == -2318) {
					if(action==0){
						CustomToast.makeCustomTextResource(mContext, R.string.group_invite_agree_succ_creator, Toast.LENGTH_SHORT).show();
					}else{
						CustomToast.makeCustomTextResource(mContext, R.string.group_invite_refuse_succ, Toast.LENGTH_SHORT).show();
					}
					intent=new Intent();
				}else if(data.getReturnCode()==202){
					CustomToast.makeCustomTextResource(mContext, R.string.group_invite_agree_succ_member, Toast.LENGTH_SHORT).show();
					intent=new Intent();
				}
				// Every 3008 result with one of these codes closes the screen with RESULT_OK.
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		}else{
			super.setData(tag, data);	
		}
	}
	
	private void showGroupInfo(){
		groupNameView.setText(group.title);
		// The number line shows group.company, and the intro below is built from group.mobile.
		groupNoView.setText(group.company);
		if(!TextUtils.isEmpty(group.mobile)){
			// Label and value are joined with a colon, and the span starts one past the label so
			// only the value is greyed. Example: a 5-character label with value "abc" gives 9
			// characters and a span from 6 to 9.
			String introText = mContext.getResources().getString(R.string.group_intro) + ":"
					+ (group.mobile );
			SpannableString sp = new SpannableString(introText);
			sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lightgrey)),
					mContext.getResources().getString(R.string.group_intro).length() +1,
					introText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			groupIntroView.setText(sp);
		}else{
			// With no intro text, the same layout is used with the placeholder string shown in
			// grey.
			String introText = mContext.getResources().getString(R.string.group_intro) + ":"
					+ (mContext.getResources().getString(R.string.group_intro_empty));
			SpannableString sp = new SpannableString(introText);
			sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lightgrey)),
					mContext.getResources().getString(R.string.group_intro).length() + 1,
					introText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			groupIntroView.setText(sp);
		}
		String logoBaseString = group.logoPath;
		// logoPath holds Base64 data that is decoded straight into a bitmap. An empty value leaves
		// the logo view as it was.
		if (!TextUtils.isEmpty(logoBaseString)) {
			byte[] bytes = Base64.decode(logoBaseString, Base64.DEFAULT);
			// byte[]转bitmap
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			logoView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	protected void initEvents() {
		// Both buttons share one listener and carry different tags, 520 for refuse and 459 for
		// agree.
		refuseItem.setTag(520);
		refuseItem.setOnClickListener(clickListener);
		
		agreeItem.setTag(459);
		agreeItem.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.group_invite);
		
		logoView=(ImageView)findViewById(R.id.iv_grouplogo);
		
		groupNameView=(TextView)findViewById(R.id.tv_groupname);
		groupNoView=(TextView)findViewById(R.id.tv_groupno);
		groupIntroView=(TextView)findViewById(R.id.group_content_tv);
		
		remarkLayout=(LinearLayout)findViewById(R.id.remark_layout);
		messageView=(TextView)findViewById(R.id.content_tv);
		remarkView=(TextView)findViewById(R.id.remark_tv);
		
		
		refuseItem=(TabItem)findViewById(R.id.refuse_ti);
		refuseItem.setTitle(R.string.group_invite_refuse);
		agreeItem=(TabItem)findViewById(R.id.agree_ti);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		// A RESULT_OK result with data sets action to 0 and sends the agree request for the
		// returned card id. Canceled results or null data only reach the base call.
		case 459:
			if(resultCode==RESULT_OK && data!=null){
				action=0;
				String cardid=data.getStringExtra(ParamKeys.cardId);
				agreeWithAccount(cardid);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Expects inviteMessage to be set, since msgId is read without a check.
	 */
	final void agreeWithAccount(String cardid) {
		TaskDispatcher.runStringStringIntWithMode(this, cardid, inviteMessage.msgId, action);// 最后一个参数mode的值为0
																				// —同意，1—拒绝
	}
	
}
