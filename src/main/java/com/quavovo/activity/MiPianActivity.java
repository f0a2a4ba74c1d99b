/*
 * Shows a sliding-menu screen with a folder desktop behind it and a card list as its main content.
 * Folders, cards and ads are requested through Communication calls, and their results come back in
 * setData, picked out by task id. Folder results are sorted by iSort and, while isUPContent is
 * set, followed by a card fetch for the current folder. Broadcasts on "com.quavovo.mipian" can
 * trigger card deletes, reloads and a contacts-sync prompt. A floating ad window appears only
 * while ads are loaded and the screen is resumed.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.ExtraName;
import com.quavovo.entity.AdList;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.EMResult;
import com.quavovo.entity.Folder;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.User;
import com.quavovo.provider.Communication;
import com.quavovo.task.DBManager;
import com.quavovo.view.CustomAlertDialog;
import com.quavovo.view.floatwindow.FloatWindowView;
import com.quavovo.view.mipian.AllMiPianView;
import com.quavovo.view.mipian.MiPianDesktop;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MiPianActivity extends BaseActivity {
	private MiPianDesktop mDesktop;
	private AllMiPianView mContacts;
	private SlidingMenu menu;
	private FloatWindowView mFloatWindow;

	private Folder mFold;
	private List<Folder> mFolderList;
	private List<CardInfo> mCardList;
	private AdList mAdList;
	/**
	 * Decides whether the next folder result also reloads the cards of the current folder; delCard
	 * clears it because the card view has already dropped the deleted card.
	 */
	private boolean isUPContent = true;

	private MyBroadcast receiver;
	private AlertDialog mAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mipian);
		if (QuavovoApplication.isNewVerson()) {
			doNewVersionUpdate(100);
		}
		// Views must exist before initEvents attaches listeners to them, and before any result
		// reaches setData.
		initViews();
		initEvents();
		enumFoldDB();
		initReceiver();
		enumAd();
	}

	private void enumAd() {
		Communication.enumAd_p(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showWindow();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		hideWindow();
	}
	
	/**
	 * Asks for the folder list, which returns as task 3001, and sets isUPContent again so that
	 * result reloads cards; a caller that wants no card reload must clear the flag afterwards.
	 */
	private void enumFoldDB() {
		Communication.enumFoldDB(this, 3);
		isUPContent = true;
	}

	@Override
	public void setData(int taskID, TaskData data) {
		int code = data.getResultCode();
		// Result codes 0 and -10000 both count as success; any other code goes to the base class
		// handling.
		if (code == 0
				|| code == -10000) {
			switch (taskID) {
			// Deletion result for the cards captured by dialog 111: each card whose own return
			// code is 0 is removed locally. If that list is empty, the action bar context is never
			// closed.
			case 1060:
				EMResult emResult = (EMResult) data.getData();
				for (int i = 0; i < mCardList.size(); i++) {
					String cardId = mCardList.get(i).getsCardid();
					int result = emResult.getReturnCode(cardId);
					if (result == 0) {
						delCard(cardId);
					}
					if(!mContacts.getmActionBar().isContextdismiss()){
						mContacts.getmActionBar().dismiss();
					}
				}
				break;
			case 3001:
				mFolderList = (List<Folder>) data.getData();
				addFold();
				break;
			// For the "phonefold" folder, the count is taken from the loaded list size and the
			// folder is set again, so the count shown matches the cards loaded, e.g. 42 loaded
			// cards give a count of 42.
			case 3002:
				mContacts.setCardList((List<CardInfo>) data.getData());
				if("phonefold".equals(mFold.getsFoldid())){
					mFold.setiCardcount(mContacts.getCardList().size());
					mContacts.setFold(mFold);
				}
				break;
			case 1701:
				// The window is shown only for a non-empty ad list; the list is also stored so
				// onResume can show it again.
				mAdList = (AdList) data.getData();
				if(mAdList != null && mAdList.getList().size() > 0){
					mFloatWindow.setAdList(mAdList.getList());
					showWindow();
				}
				break;
			default:
				break;
			}
		} else {
			super.setData(taskID, data);
		}
	}

	/**
	 * Removes the card from the database and the view, then reloads folders to refresh their
	 * counts without reloading the card list.
	 */
	private void delCard(String cardId) {
		DBManager.delCardLib(cardId);
		mContacts.delCard(cardId);
		enumFoldDB();
		isUPContent = false;
	}
	
	private void showWindow(){
		if(mAdList != null && mAdList.getList().size() > 0 && mFloatWindow != null){
			mFloatWindow.showView();
		}
	}
	
	private void hideWindow(){
		if (mFloatWindow != null) {
			mFloatWindow.hideView();
		}
	}

	/**
	 * A null or empty folder list leaves the desktop and mFold unchanged.
	 */
	private void addFold() {
		if (mFolderList != null && mFolderList.size() > 0) {
			Collections.sort(mFolderList, MyComparator);
			mDesktop.setFoldList(mFolderList);
			mFold = mDesktop.getFold();
			if (isUPContent) {
				upContact();
			}
		}
	}

	@Override
	protected void initEvents() {
		// Choosing a folder on the desktop makes it current, loads its cards and releases the
		// contacts button.
		mDesktop.setOnChangeViewListener(new MiPianDesktop.onChangeViewListener() {

			@Override
			public void onChangeView(View view) {
				mFold = mDesktop.getFold();
				upContact();
				mDesktop.setContactsButtonPress(false);
			}
		});
		mDesktop.setOnClickListener(new View.OnClickListener() {

			// The desktop's contacts button selects the phone contacts folder; its cards are made
			// non-clickable, while any other folder's cards stay clickable.
			@Override
			public void onClick(View v) {
				mFold = mDesktop.getPhoneContactsFolder();
				if(mFold.getsFoldid().equals("phonefold")){
					mContacts.setClickable(false);
				}else{
					mContacts.setClickable(true);
				}
				upContact();
				mDesktop.setContactsButtonPress(true);
				mDesktop.getAdapter().setPosition(-1);
			}
		});
		mContacts.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				// A request to open from the card view toggles the sliding menu.
				menu.toggle();
			}
		});
		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener(){
			
			@Override
			public void onOpened()
			{
				// Once the menu is fully open, any open action bar context is closed.
				if(!mContacts.getmActionBar().isContextdismiss()){
					mContacts.getmActionBar().dismiss();
				}
			}
		});
		
		mFloatWindow.setOnViewClickListener(new FloatWindowView.OnViewClickListener() {
			
			@Override
			public void onClick(View view) {
				// The window is hidden for every tag. Tag 700 also turns its display off, 701
				// opens the first ad's URL and 702 starts QR scanning.
				int tag = (Integer) view.getTag();
				hideWindow();
				switch (tag) {
				case 700:
					
					mFloatWindow.setDisplay(false);
					break;
				case 701:
				
					Intent intent = new Intent(mContext, AdvertisingActivity.class);
					intent.putExtra(ExtraName.URL, mAdList.getList().get(0).getsUrl());
					startActivity(intent);
		        	overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					break;
				case 702:
					Intent qrintent = new Intent(mContext, QRScanActivity.class);
					startActivity(qrintent);
		        	overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Binds the folder to the card view and requests its cards, which return as task 3002; it does
	 * nothing before the first folder result sets mFold.
	 */
	protected void upContact() {
		if (mFold != null) {
			mContacts.setFold(mFold);
			Communication.browCard_oDB(this, mFold);
		}
	}

	@Override
	protected void initViews() {
		// The desktop becomes the menu behind the content and the card list becomes the content.
		mDesktop = new MiPianDesktop(this);

		mContacts = new AllMiPianView(this);
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(mDesktop.getView());
		menu.setContent(mContacts.getView());
		
		mFloatWindow = new FloatWindowView(this);
		mFloatWindow.setDisplay(true);
	}

	/**
	 * Sorts folders by ascending iSort, e.g. 2 before 5, using comparisons rather than subtraction
	 * so extreme int values cannot overflow.
	 */
	Comparator<Folder> MyComparator = new Comparator<Folder>() {
		@Override
		public int compare(Folder f1, Folder f2) {
			int iSort1 = f1.getiSort();
			int iSort2 = f2.getiSort();
			return iSort1 > iSort2 ? 1 : iSort1 < iSort2 ? -1 : 0;
		}
	};

	@Override
	@Deprecated
	protected Dialog onCreateDialog(final int id) {
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}
		AlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		View customeView = LayoutInflater.from(this).inflate(
				R.layout.view_alert_common, null);
		TextView tv_title = (TextView) customeView
				.findViewById(R.id.title_tv);
		TextView tv_message = (TextView) customeView
				.findViewById(R.id.message_tv);
		Button btn_dismiss = (Button) customeView
				.findViewById(R.id.dismiss_btn);
		ListView lv_common = (ListView) customeView
				.findViewById(R.id.common_listview);
		btn_dismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});

		switch (id) {
		case 111:
			
			// The checked cards are captured when the dialog is built; task 1060 later matches its
			// result against this same list.
			mCardList = mContacts.getCheckedList();
			tv_title.setText(R.string.delete_card);
			String format = getResources().getString(R.string.delete_card_hint_num);
			// Puts the card count into the hint, e.g. three checked cards give the string with 3
			// filled in.
			String hint = String.format(format, mCardList.size());
			tv_message.setText(hint);

			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mAlertDialog.dismiss();
							Communication.deleteCards_o(MiPianActivity.this,
									mCardList);
						}
					});
			break;
		case 600:
			
			mCardList = mContacts.getCheckedList();
			tv_title.setText(R.string.hint);
			String msg = getResources().getString(R.string.mi_to_contacts);
			tv_message.setText(msg);

			builder.setPositiveButton(R.string.sync_agreed,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mAlertDialog.dismiss();
							// Agreeing stores 1 in iSyncContacts and starts the sync, and refusing
							// stores 0. The receiver shows this prompt only while the flag is 2
							// and syncs directly when it is 1, so the choice is remembered.
							User user = DBManager.getLatestUser();
							user.setiSyncContacts(1);
							QuavovoApplication.getDBHelperCommon().insertUser(
									user);
							Communication.miToContacts(MiPianActivity.this);
						}
					});
			builder.setNegativeButton(R.string.sync_rejected,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mAlertDialog.dismiss();
							User user = DBManager.getLatestUser();
							user.setiSyncContacts(0);
							QuavovoApplication.getDBHelperCommon().insertUser(
									user);
						}
					});
			break;
		case 213:
			tv_message.setVisibility(View.GONE);
			lv_common.setVisibility(View.VISIBLE);
			btn_dismiss.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mAlertDialog.dismiss();
				}
			});
			tv_title.setText(R.string.pop_photo);
			String[] items = new String[] { getString(R.string.photo_self),
					getString(R.string.photo_other) };
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
					getApplicationContext(), R.layout.view_simple_item, items);
			lv_common.setAdapter(arrayAdapter);
			lv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mAlertDialog.dismiss();
					Intent intent = new Intent(mContext, CameraActivity.class);
					// Row 0 opens the camera with source 2 and row 1 with source 13; any other row
					// sends no source.
					switch (position) {
					case 0:
						intent.putExtra(EMJsonKeys.SOURCE, 2);
						break;
					case 1:
						intent.putExtra(EMJsonKeys.SOURCE, 13);
						break;
					default:
						break;
					}
					startActivity(intent);
				}
			});
			break;
		default:
			break;
		}
		mAlertDialog = builder.create();
		mAlertDialog.setView(customeView, 0, 0, 0, 0);
		mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Only closing the sync prompt brings the ad window back.
				if(id == 600){
					showWindow();
				}
			}
		});
		return mAlertDialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back first closes the menu, then an open action bar context; otherwise it returns false
		// without passing the key to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(menu.isMenuShowing()){
				menu.toggle();
				return result;
			}
			if(!mContacts.getmActionBar().isContextdismiss()){
				mContacts.getmActionBar().dismiss();
				return result;
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initReceiver() {
		// The receiver is registered only once. On API 33 and later it is marked not exported, so
		// broadcasts from other apps do not reach it.
		if (receiver == null) {
			receiver = new MyBroadcast();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.quavovo.mipian");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, filter);
			}
		}
	}

	@Override
	protected void onDestroy() {
		mContacts.recyle();
		// Matches the registration made in onCreate.
		unregisterReceiver(receiver);
		hideWindow();
		super.onDestroy();
	}

	public class MyBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing type counts as 0. Type 0 deletes the given card, or reloads cards if no id
			// is sent. Type 1 ends the pull refresh and reloads folders, type 2 reloads folders,
			// type 3 marks sync status 1 and acts on the stored sync flag, and type 4 marks sync
			// status 0.
			int type = intent.getIntExtra(EMJsonKeys.TYPE, 0);
			switch (type) {
			case 0:
				if(intent.hasExtra(EMJsonKeys.CARDID)){
					String sID = intent.getStringExtra(EMJsonKeys.CARDID);
					delCard(sID);
				}else{
					upContact();
				}
				break;
			case 1:
				mContacts.setOnRefreshComplete();
				enumFoldDB();
				break;
			case 2:
				enumFoldDB();
				break;
			case 3:
				mContacts.setSyncStatus(1);
				int flag = DBManager.getLatestUser().getiSyncContacts();
				if(2 == flag){
					showDialog(600);
				}else if(1 == flag){
					Communication.miToContacts(MiPianActivity.this);
				}
				break;
			case 4:
				mContacts.setSyncStatus(0);
				break;
			default:
				break;
			}
		}
	}
}
