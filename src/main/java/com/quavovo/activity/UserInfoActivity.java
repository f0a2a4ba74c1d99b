/*
 * Shows the user's avatar and the binding state of phone and email, and sends taps to
 * UserInfoClickListener, which tells the items apart by their view tags. onCreate requests the
 * account with runSetupRequest. In setData, 1000 stores the returned CardStyle and showBindState
 * sets labels and tags, while 1611 uploads and shows the photo picked through handler.
 * onActivityResult updates labels and tags when child screens return, and saveBindValue may write
 * a fallback value into the saved account's font name.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.dialog.PhotoPickerDialog;
import com.quavovo.model.CardStyle;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.RegistUserView;
import com.quavovo.view.preference.SegmentItem;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {
	private RegistUserView userView;
	private SegmentItem mobileItem;
	private SegmentItem emailItem;
	private SegmentItem changePasswordItem;
	private ActionBar actionBar;

	CardStyle user;
	List<String>mobiles;
	List<String>emails;
	/**
	 * Stores the selection made in a dialog, for the listeners to read.
	 */
	int pendingType;
	AlertDialog hintDialog;
	/**
	 * Gets every activity result before this class does. Its getPhoto result is used on response
	 * 1611.
	 */
	PhotoPickerDialog handler;
	/**
	 * 头像
	 */
	public Bitmap avatar = null;
	
	View.OnClickListener clickListener = new UserInfoClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		
		initViews();
		initEvents();
		
		TaskDispatcher.runSetupRequest(this);
		
		loadAvatar();
	}
	
	private void loadAvatar() {
		// The avatar loads only when the right image view exists.
		if (userView.getIv_right() != null)
			QuavovoApplication.melmerixClient.loadImage("", DataHelper.getCurrentUserId(), userView.getIv_right());
	}

	public void setData(int requestCode, TaskData response) {
		if (response.getReturnCode() != 0) {
			super.setData(requestCode, response);
			return;
		}

		switch (requestCode) {
		case 1000:
			user =(CardStyle) response.getPayload();
			showBindState(user);
			break;
		case 1611:// 更换头像
			avatar = handler.getPhoto();
			QuavovoApplication.melmerixClient.putImage(DataHelper.getCurrentUserId(), avatar);
			userView.setRightIcon(avatar);
			break;
		}
	}

	private void showBindState(CardStyle user) {
		// A null payload leaves both items disabled, as initViews set them.
		if(user==null){
			return;
		}
		
		if(user.getColors().size()>0){
			mobiles=user.getColors();
			mobileItem.setRightLabel(R.string.binded);
			mobileItem.setRightLabelColor(getResources().getColor(
					R.color.segment_item_title_color_blue));
			// Mobile gets tag 13 only when bgColor is empty and no email is bound; otherwise it
			// gets 411. For example, one phone, no emails and an empty bgColor give 13, which
			// onCreateDialog maps to the unbind hint dialog.
			if(TextUtils.isEmpty(user.getBgColor())&&user.getFonts().size()==0){
				mobileItem.setTag(13);
			}else{
				mobileItem.setTag(411);
			}
			QuavovoApplication.clearByType(2);
		}else{
			mobileItem.setRightLabel(R.string.nobind);
			mobileItem.setRightLabelColor(getResources().getColor(R.color.segment_item_label_color));
			mobileItem.setTag(410);
		}
		if(user.getFonts().size()>0){
			emails=user.getFonts();
			emailItem.setRightLabel(R.string.binded);
			emailItem.setRightLabelColor(getResources().getColor(
					R.color.segment_item_title_color_blue));
			// Mirrors the mobile rule: tag 14 only when bgColor is empty and no phone is bound,
			// otherwise 412.
			if(TextUtils.isEmpty(user.getBgColor())&&user.getColors().size()==0){
				emailItem.setTag(14);
			}else{
				emailItem.setTag(412);
			}
		}else{
			emailItem.setRightLabel(R.string.nobind);
			emailItem.setRightLabelColor(getResources().getColor(R.color.segment_item_label_color));
			emailItem.setTag(409);
		}
		// The items stay disabled until the first successful account load.
		mobileItem.setEnabled(true);
		emailItem.setEnabled(true);
	}

	
	protected void initEvents() {
		userView.setTag(463);
		userView.setOnClickListener(clickListener);

		// Starting tags, used until showBindState replaces them.
		mobileItem.setTag(410);
		mobileItem.setOnClickListener(clickListener);

		emailItem.setTag(409);
		emailItem.setOnClickListener(clickListener);

		changePasswordItem.setTag(450);
		changePasswordItem.setOnClickListener(clickListener);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_alert_common, null);
		TextView messageText = (TextView) view
				.findViewById(R.id.message_tv);

		switch (id) {
		// Ids 13 and 14 share one dialog, and UnlinkHintClickListener receives the id to tell them
		// apart.
		case 13:
		case 14:{
			builder.setTitle(R.string.hint);
			messageText.setText(R.string.unbind_pre);
			messageText.setTextSize(18);

			builder.setNegativeButton(R.string.set,
					new UnlinkHintClickListener(this, id));
			builder.setPositiveButton(R.string.cancel,
					new UserInfoDismissListener(this));

			hintDialog = builder.create();
			hintDialog.setView(view, 0, 0, 0, 0);
			dialog=hintDialog;
			break;
		}
		default:
			dialog=super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}

	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.user_info);

		userView = (RegistUserView) findViewById(R.id.user_view);
		userView.setRightIcon(R.drawable.icon_profile_photo_def);
		
		mobileItem = (SegmentItem) findViewById(R.id.fi_bind_mobile);
		mobileItem.setEnabled(false);
		emailItem = (SegmentItem) findViewById(R.id.li_bind_email);
		emailItem.setEnabled(false);
		changePasswordItem = (SegmentItem) findViewById(R.id.si_change_pw);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(handler!=null){
			handler.onActivityResult(requestCode, resultCode, data);
		}
		
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 11:
				if(data!=null){
					String mobile=data.getStringExtra("mobile");
					mobiles=new ArrayList<String>();
					mobiles.add(mobile);
					
					mobileItem.setRightLabel(R.string.binded);
					mobileItem.setRightLabelColor(getResources().getColor(
							R.color.segment_item_title_color_blue));
					// Email counts as bound whenever its tag is not 409. For example, with email
					// tagged 412 and an empty bgColor, mobile gets 411. An email tagged 14 is
					// moved to 412, since a phone is now bound. This needs user from an earlier
					// 1000 response.
					boolean emailBound=!Integer.valueOf(409).equals(emailItem.getTag());
					mobileItem.setTag(TextUtils.isEmpty(user.getBgColor())&&!emailBound?13:411);
					if(Integer.valueOf(14).equals(emailItem.getTag())){
						emailItem.setTag(412);
					}
				}else{
					// Without a result intent, the account is reloaded instead.
					TaskDispatcher.runSetupRequest(this);
				}
				
				break;
			case 12:
				// The label shows bind_unknow until the reload sets the real state.
				emailItem.setRightLabel(R.string.bind_unknow);
				emailItem.setRightLabelColor(getResources().getColor(R.color.segment_item_label_color));
				TaskDispatcher.runSetupRequest(this);
				
				break;
			case 13:
				mobileItem.setRightLabel(R.string.nobind);
				mobileItem.setRightLabelColor(getResources().getColor(R.color.segment_item_label_color));
				mobileItem.setTag(410);
				
				saveBindValue(13);
				
				break;
			case 14:
				emailItem.setRightLabel(R.string.nobind);
				emailItem.setRightLabelColor(getResources().getColor(R.color.segment_item_label_color));
				emailItem.setTag(409);
				
				saveBindValue(14);
				
				break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Writes only when the saved account's font name is empty. It prefers user's bgColor;
	 * otherwise, unbinding a phone (13) falls back to the first bound email and unbinding an email
	 * (14) falls back to the first bound phone. With none of these available, an empty string is
	 * saved.
	 */
	private void saveBindValue(int type) {
		CardStyle current=DataHelper.getCurrentAccount();
		String to = "";
		if(TextUtils.isEmpty(current.getFontName())){
			if (!TextUtils.isEmpty(user.getBgColor())) {
				to = user.getBgColor();
			} else {
				switch (type) {
				case 13:
					if (emails != null && emails.size() > 0){
						to = emails.get(0);
					}
					break;
				case 14:
					if (mobiles != null && mobiles.size() > 0){
						to = mobiles.get(0);
					}
					break;
				}
			}
			current.setFontName(to);
			DataHelper.saveAccount(current);
		}
	}
}
