/*
 * Builds the settings screen: toggles for offline and sound notification, saving cards to contacts
 * and showing incoming calls, plus current account, default settings, country code, SMS, about and
 * logout entries. onStart reads the current account's CardStyle record from DataHelper and maps
 * its scale, opacity, density and style id onto the toggle states; each save method writes one
 * flag back into that same record and persists it. All clicks go through one
 * SettingsClickListener, told apart by view tags. Task results arrive in setData, picked default
 * cards and country codes in onActivityResult, and a com.quavovo.refreshlogo receiver lives from
 * onViewCreated to onDestroy.
 */
package com.quavovo.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melmerix.image.cache.CountryInfo;
import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.fragment.BaseFragment;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardStyle;
import com.quavovo.model.NamedValue;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.StringUtils;
import com.quavovo.util.ThumbnailLoader;
import com.quavovo.view.VisitorView;
import com.quavovo.view.preference.SegmentItem;
import com.quavovo.constant.QuavovoError;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;
import com.manager.task.handle.BroadCastIntent;

/**
 * 设置
 */
public class SettingsFragment extends BaseFragment implements TaskDataCallback{
	private SegmentItem userItem;//当前账号
	private SegmentItem defaultItem;//默认设置
	private SegmentItem countryCodeItem;//国家码
	
	SegmentItem notifyOfflineItem;//离线信息提醒
	SegmentItem notifySoundItem;//声音提醒
	SegmentItem miToContactsItem;//米片自动保存至通讯录
	SegmentItem showIncomingCallItem;//显示来电
	
	private SegmentItem smsToItem;//短信内容
	private SegmentItem aboutItem;//关于
	
	/**
	 * The account record read in refreshSettings; its numeric fields double as the toggle flags,
	 * and the save methods mutate and persist this shared object. Null until onStart has run.
	 */
	CardStyle settings;
	/**
	 * Set from the record by refreshSettings; the save methods read them to choose 1 or 0 for the
	 * matching field.
	 */
	boolean notifyOffline = false, 
			showIncomingCall = false,
			notifySound = false,
			miToContacts = false;
	
	private Button logoutButton;
	private VisitorView visitorView;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_settings, container, false);
		initViews();
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setListeners();
		registerLogoReceiver();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden){
			updateActionBar();
		}
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The action bar must be fetched here before updateActionBar uses it; onHiddenChanged
		// reuses the same reference later.
		actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		updateActionBar();
	}
	
	/**
	 * Logged-in users also get the home-as-up button; in both cases the title is shown, the custom
	 * view hidden and the title text set.
	 */
	private void updateActionBar() {
		if(!QuavovoApplication.loggedIn){
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayShowCustomEnabled(false);
		}else{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayShowCustomEnabled(false);
		}
		
		actionBar.setTitle(R.string.main_set);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		refreshSettings();
		loadAvatar();
	}
	
	private ActionBar actionBar;
	/**
	 * 刷新设置
	 */
	private void refreshSettings(){
		settings = DataHelper.getCurrentAccount();
		// Only a scale of exactly 1 turns offline notification on; 0 or any other value turns it
		// off.
		if(settings.getScale() == 1){
			notifyOffline = true;
		}else{
			notifyOffline = false;
		}
		notifyOfflineItem.setChecked(notifyOffline);
		
		if(settings.getOpacity() == 1){
			notifySound = true;
		}else{
			notifySound = false;
		}
		notifySoundItem.setChecked(notifySound);
		
		// Density maps to the incoming call toggle the same way: 1 is on, anything else off.
		if(settings.getDensity() == 1){
			showIncomingCall = true;
		}else{
			showIncomingCall = false;
		}
		showIncomingCallItem.setChecked(showIncomingCall);
		
		// Style id 1 or 2 both count as on, but saveMiToContacts writes back only 1 or 0, so a
		// stored 2 becomes 1 on the next save.
		if(settings.getStyleId() == 1 || settings.getStyleId() == 2){
			miToContacts = true;
		}else{
			miToContacts = false;
		}
		miToContactsItem.setChecked(miToContacts);
		
		// An empty font name shows the visitor view, labels the button as a change of account and
		// hides the account row; otherwise the button reads logout and the row shows.
		if(StringUtils.isEmpty(settings.getFontName())){
			visitorView.setVisibility(View.VISIBLE);
			logoutButton.setText(getString(R.string.change_account));
			userItem.setVisibility(View.GONE);
			
		}else{
			logoutButton.setText(getString(R.string.logout));
			visitorView.setVisibility(View.GONE);
			userItem.setVisibility(View.VISIBLE);
		}
		// The row's title is the font name formatted by PhoneValidator, put into the
		// current_account string and rendered as HTML.
		if(userItem.getVisibility()==View.VISIBLE) {
			String current = PhoneValidator.format(settings.getFontName());
			String content = String.format(getResources().getString(R.string.current_account), current);
			userItem.setTitle(Html.fromHtml(content));
		}
	}
	
	
	/**
	 * Set only by task 1610 in setData; loadAvatar never fills it.
	 */
	private Bitmap avatar = null;
	/**
	 * Hands the stored user id and account key to melmerixClient.displayAvatar together with the
	 * account row's profile image view.
	 */
	final void loadAvatar() {
		String headicon = DataHelper.getCurrentUserId();
		String cardid = DataHelper.getCurrentAccountKey();
		QuavovoApplication.melmerixClient.displayAvatar(cardid, headicon, userItem.getProfileImageView());
	}
	
	protected void initViews(){
		visitorView = (VisitorView) rootView.findViewById(R.id.visitor_view);
		
		userItem = (SegmentItem) rootView.findViewById(R.id.user_view);
		defaultItem = (SegmentItem) rootView.findViewById(R.id.fi_default_set);
		countryCodeItem = (SegmentItem) rootView.findViewById(R.id.li_country_code);
		// Must come after countryCodeItem is looked up, since setCountryCode writes its label.
		setCountryCode(QuavovoApplication.countryCode);
		
		notifyOfflineItem = (SegmentItem) rootView.findViewById(R.id.fs_notify_offline);
		// These checked defaults only last until onStart runs refreshSettings and applies the stored
		// values.
		notifyOfflineItem.setChecked(true);//默认开启
		notifySoundItem = (SegmentItem) rootView.findViewById(R.id.ls_notify_sound);
		notifySoundItem.setChecked(true);
		
		miToContactsItem = (SegmentItem) rootView.findViewById(R.id.fs_mi_to_contacts);
		miToContactsItem.setChecked(true);//默认开启
		showIncomingCallItem = (SegmentItem) rootView.findViewById(R.id.ls_show_incomingcall);
		showIncomingCallItem.setChecked(true);
		
		smsToItem = (SegmentItem) rootView.findViewById(R.id.si_sms_to);
		aboutItem = (SegmentItem) rootView.findViewById(R.id.li_about);
		
		logoutButton = (Button) rootView.findViewById(R.id.logout_btn);
	}

	/**
	 * The code currently on the label; onActivityResult compares a picked code against it to skip
	 * no-op changes.
	 */
	String countryCode = "";
	private void setCountryCode(String code) {
		countryCode = code;
		// Example: code 86 gives the label +86.
		countryCodeItem.setLabel("+"+countryCode);
	}
	
	protected void setListeners(){
		// The tags let the one shared clickListener tell the views apart. 462 and 700 match the
		// request codes handled in onActivityResult.
		miToContactsItem.setTag(Integer.valueOf(461));
		miToContactsItem.setOnClickListener(clickListener);
		
		notifyOfflineItem.setTag(Integer.valueOf(451));
		notifyOfflineItem.setOnClickListener(clickListener);
		notifySoundItem.setTag(Integer.valueOf(453));
		notifySoundItem.setOnClickListener(clickListener);
		showIncomingCallItem.setTag(Integer.valueOf(464));
		showIncomingCallItem.setOnClickListener(clickListener);
		
		smsToItem.setTag(Integer.valueOf(456));
		smsToItem.setOnClickListener(clickListener);
		aboutItem.setTag(Integer.valueOf(404));
		aboutItem.setOnClickListener(clickListener);
		defaultItem.setTag(Integer.valueOf(462));
		defaultItem.setOnClickListener(clickListener);
		countryCodeItem.setTag(Integer.valueOf(700));
		countryCodeItem.setOnClickListener(clickListener);
		logoutButton.setTag(Integer.valueOf(519));
		logoutButton.setOnClickListener(clickListener);
		
		
		// The visitor view is not clickable itself; setBtnClickListener registers clickListener
		// with the value 502.
		visitorView.setClickable(false);
		visitorView.setBtnClickListener(502, clickListener);
		
		userItem.setTag(Integer.valueOf(463));
		userItem.setOnClickListener(clickListener);
	}
	
	@Override
	public void setData(int taskID, TaskData taskData) {
		// CARD_NO_LOGO is accepted alongside success, so task 1128 toasts in both cases, while
		// task 1610 reads its payload only on a true 0.
		if(taskData.getReturnCode() == 0 || taskData.getReturnCode() == QuavovoError.CARD_NO_LOGO){
			switch (taskID) {
			case 1128:
				((BaseActivity) getActivity()).toast(R.string.edit_def_succ);
				break;
			case 1610:
				if(taskData.getReturnCode() == 0){
					NamedValue nv = (NamedValue) taskData.getPayload();
					// Skipped when the payload is null or its value is empty, leaving the current
					// icon.
					if(nv != null && !TextUtils.isEmpty(nv.getValue())){
						// The bitmap is scaled to 100 by 100 and kept in a field so onDestroy can
						// recycle it.
						avatar = ThumbnailLoader.loadScaledBitmap(nv.getValue(), 100, 100);
						userItem.setProfileIcon(avatar);
					}
				}
				break;
			}
		}else{
			super.setData(taskID, taskData);
		}
	}
	
	@Override
	public void onClick(View v) {
	}
	
	View.OnClickListener clickListener = new SettingsClickListener(this);
	/**
	 * Each save method writes one flag into the shared settings record and then persists the whole
	 * record, so other unsaved changes to it are stored too.
	 */
	protected void saveMiToContacts(){
		if(miToContacts){
			settings.setStyleId(1);
		}else{
			settings.setStyleId(0);
		}
		
		QuavovoApplication.getDataHelper().saveAccount(settings);
	}
	
	protected void saveSoundNotify(){
		if(notifySound)
			settings.setOpacity(1);
		else
			settings.setOpacity(0);
		
		QuavovoApplication.getDataHelper().saveAccount(settings);
	}
	
	
	protected void saveOfflineNotify(){
		if(notifyOffline)
			settings.setScale(1);
		else
			settings.setScale(0);
		
		QuavovoApplication.getDataHelper().saveAccount(settings);
	}
	
	protected void saveShowIncomingCall(){
		if(showIncomingCall)
			settings.setDensity(1);
		else
			settings.setDensity(0);
		QuavovoApplication.getDataHelper().saveAccount(settings);
	}
	
	
	/**
	 * 返回名片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, requestCode, data);
		// Only RESULT_OK with non-null data is handled; every other result is ignored.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if(null != data)
				switch (requestCode) {
				case 462:
					// A card returned under cardinfo has its job value sent through
					// runStringIntTask with 1, and the result comes back to setData.
					CardDetail currCard = (CardDetail) data.getSerializableExtra("cardinfo");
					if(currCard!=null) {
						TaskDispatcher.runStringIntTask(this, currCard.getJob(), 1);
					}
					break;
				case 700:
					// The picked country arrives as a serialized CountryInfo under the data key; a
					// missing one does nothing.
					CountryInfo info = (CountryInfo) data.getSerializableExtra("data");
					if(info != null) {
						// Picking the code already in use does nothing. A new code is saved, the
						// database refreshed, the label and the application-wide code updated, and
						// com.quavovo.mipian.phone.refresh broadcast.
						if(!countryCode.equals(info.code)) {
							DataHelper.saveCountry(info, 0);
							QuavovoApplication.getDatabase().refresh();
							
							String code = info.code;
							setCountryCode(code);
							QuavovoApplication.countryCode = code;
							
							BroadCastIntent iRefresh = new BroadCastIntent("com.quavovo.mipian.phone.refresh");
							getActivity().sendBroadcast(iRefresh);
						}
					}
					break;
				default:
					break;
				}
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap from task 1610 is recycled once and the field cleared, so a repeat onDestroy skips
		// it.
		if(avatar != null){
			avatar.recycle();
			avatar = null;
		}
		// Unregistered once and cleared, matching the null guard in registerLogoReceiver.
		if(logoRefreshReceiver != null){
			getActivity().unregisterReceiver(logoRefreshReceiver);
			logoRefreshReceiver = null;
		}
	}
	
	private SettingsRefreshReceiver logoRefreshReceiver;
	private void registerLogoReceiver(){
		// Registering only while the field is null keeps a recreated view from adding a second
		// receiver.
		if(logoRefreshReceiver == null){
			logoRefreshReceiver = new SettingsRefreshReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.quavovo.refreshlogo");
			getActivity().registerReceiver(logoRefreshReceiver, filter);
		}
	}
}
