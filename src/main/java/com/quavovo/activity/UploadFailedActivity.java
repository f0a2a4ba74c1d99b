/*
 * Shows the photos QuavovoApplication reports as failed in a grid, and lets the user select,
 * delete or re-upload them. An upload needs an auth code. onSubmitClick asks for one with
 * runLoadDefaults when it is empty; setData stores the code from response 1024 and calls
 * checkAndUpload, which checks its preconditions and starts a PhotoUploadTask thread with a
 * parameter map. Progress arrives as MessageEvents whose title matches activityName: 1000 and 1001
 * drive the progress dialog, and 1002 ends the upload, releases the wake lock, removes the listed
 * cards and closes the screen once it is empty. Event 513 and onPause interrupt the thread.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quavovo.adapter.CardGridAdapter;
import com.quavovo.adapter.IntentCallback;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.MessageEvent;
import com.quavovo.model.AlbumInfo;
import com.quavovo.model.CardStyle;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomAlertBuilder;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传失败的卡片界面
 * */
public class UploadFailedActivity extends BaseActivity implements IntentCallback{
	private ActionBar actionBar;
	private Button deleteButton;	
	private Button submitButton;
	AlertDialog deleteDialog;
	private UploadProgressDialog presenter;

	/**  全选*/
	private CheckBox checkAll = null;
	private StickyGridHeadersGridView gridView = null;
	CardGridAdapter cardAdapter = null;
	/**
	 * Set to the simple class name. It is passed to the dialog and the task, and onEventMainThread
	 * compares event titles with it to drop events meant for other screens.
	 */
	private String activityName = "";
	private PhotoUploadTask uploadThread = null;
	private String userId = "";
	private int userNo = 0;
	String authCode = "";
	private PowerManager.WakeLock wakeLock;
	/**
	 * Set in startUpload; checkAndUpload refuses to start a second thread while it is true.
	 */
	private boolean uploading = false;
	boolean waitingCode = false;
	/**
	 * Updated by onResume and onPause, and passed to showProgress.
	 */
	private boolean visible = true;
	
	private View.OnClickListener clickListener=new UploadFailedClickListener(this);
	private CompoundButton.OnCheckedChangeListener checkedListener=new UploadCheckedChangeListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploadfailed);
		initViews();
		initEvents();
		initData();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		visible = true;
	}


	@Override
	protected void onPause() {
		super.onPause();
		visible = false;
		// Interrupts only a live thread and also sets its cancelled flag. Any exception thrown
		// here is swallowed.
		if (uploadThread != null) {
			try {
				if (uploadThread.isAlive()) {
					uploadThread.interrupt();
					uploadThread.cancelled=true;
				}
			} catch (Exception e) {
			}
		}
	}

	protected void initViews() {
		activityName=getClass().getSimpleName();
		
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.t_card_unrecognized_unuploaded);
		
		deleteButton = (Button) findViewById(R.id.btn_delete);
		submitButton = (Button) findViewById(R.id.btn_submit);
		deleteButton.setText(getString(R.string.delete));
		submitButton.setText(getString(R.string.photo_upload).replace(" ", ""));
		
		gridView = (StickyGridHeadersGridView) findViewById(R.id.stickyGridView);

		presenter = new UploadProgressDialog(this,this,activityName);
	}

	protected void initEvents() {
		deleteButton.setTag(518);
		submitButton.setTag(327);
		
		deleteButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}
	
	protected void initData() {
		super.initData();
		
		ArrayList<AlbumInfo>lst=QuavovoApplication.getInstance().getFailedPhotos(true);
		cardAdapter = new CardGridAdapter(this, lst);
		cardAdapter.setCallback(this);
		gridView.setAdapter(cardAdapter);
		
		CardStyle user = DataHelper.getCurrentAccount();
		userId = user.getFontFamily();
		userNo = user.getMargin();
		visible = true;
		// SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while held. startUpload acquires it
		// and event 1002 releases it; the lock is reference-counted by default, so each acquire
		// needs a matching release.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
	}
	
	public void setData(int requestCode, TaskData response) {
		if (response.getReturnCode() != 0) {
			super.setData(requestCode, response);
			
			// Clearing waitingCode on a failed code request lets the user submit again.
			if (1024 == requestCode) {
				waitingCode = false;
			}
			return;
		}

		if (1024 == requestCode) {
			authCode = (String) response.getPayload();
			// waitingCode is cleared only after checkAndUpload runs.
			checkAndUpload();
			waitingCode = false;
		} else {
			super.setData(requestCode, response);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item=menu.add(Menu.NONE, Menu.FIRST, Menu.NONE,  getResources().getString(R.string.check_all));

		// The checkbox is created once and reused when the menu is rebuilt. The adapter keeps a
		// reference to it.
		if(checkAll==null){
			checkAll=new CheckBox(mContext);
			checkAll.setBackgroundResource(R.drawable.actionbar_menu_selector);
			checkAll.setButtonDrawable(R.drawable.actionbar_checkbox_selector);
			checkAll.setMinimumHeight(QuavovoApplication.actionbarHeight);
			checkAll.setMinimumWidth(QuavovoApplication.actionbarWidth);
			checkAll.setTag(334);
			checkAll.setOnCheckedChangeListener(checkedListener);

			cardAdapter.setCheckBox(checkAll);
		}

		MenuItemCompat.setActionView(item, checkAll);
		// 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
		MenuItemCompat.setShowAsAction(item, 2);
		
		return true;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Any delete dialog that is still showing is dismissed before a new one is built.
		if(deleteDialog!=null&&deleteDialog.isShowing()){
			deleteDialog.dismiss();
		}
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		// Only id 518 gets the delete dialog; every other id goes to the base class.
		if(518==id){
			builder.setTitle(R.string.delete_card);
			builder.setMessage(R.string.delete_card_hint);
			
			builder.setNegativeButton(R.string.ok,
					new UploadDeleteConfirmListener(this));
			builder.setPositiveButton(R.string.cancel,
					new UploadDeleteCancelListener(this));
			deleteDialog = builder.create();
			dialog=deleteDialog;
		}else{
			dialog=super.onCreateDialog(id);
		}
		
        return dialog;
	}
	
	public void onEventMainThread(Event event){
		if (event instanceof MessageEvent) {
			MessageEvent e = (MessageEvent) event;
			if(!TextUtils.equals(activityName, e.getTitle())){
				return;
			}
			if (513 == e.getCode()) {
				if (uploadThread != null) {
					uploadThread.interrupt();
					uploadThread.cancelled=true;
				}
				uploading = false;
			} else if (1000 == e.getCode()) {
				presenter.showProgress((Integer) e.getPayload(),visible);
			} else if (1001==e.getCode()) {
				// The payload is a two-int array, passed to updateProgress in order.
				int[]params=(int[]) e.getPayload();
				presenter.updateProgress(params[0],params[1]);
			}else if (1002 == e.getCode()) {
				uploading = false;
				if(wakeLock!=null){
					wakeLock.release();
				}

				@SuppressWarnings("unchecked")
				Map<String, Object>map=(Map<String, Object>) e.getPayload();
				int[]res=(int[]) map.get("params");
				presenter.showResult(res[0],res[1]);
				ArrayList<AlbumInfo>lst=(ArrayList<AlbumInfo>) map.get("lst");
				if(lst!=null){
					cardAdapter.removeCards(lst);
				}
				finishIfEmpty();
			}
		}
	}
	
	@Override
	public void handleIntent(Intent intent) {
		// The adapter calls this to open a card screen under request code 2766.
		startActivityForResult(intent, 2766);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Selection changes only when the child screen also returns 2766 as the result code. Then
		// "info" and "mi_id" set the selection of that card, and data must be non-null.
		if (requestCode == 2766&&resultCode==2766) {
			boolean result=data.getBooleanExtra("info", false);
			int id=data.getIntExtra("mi_id", -1);
			cardAdapter.setItemSelected(id, result);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	final void finishIfEmpty() {
		if(cardAdapter.getCards().size()<=0){
			finish();
		}
	}
	final void onSubmitClick() {
		if(TextUtils.isEmpty(authCode)){
			waitingCode = true;
			TaskDispatcher.runLoadDefaults(this);
		}else{
			checkAndUpload();
		}
	}
	
	private void checkAndUpload() {
		// Checks run in order and the first one that fails shows its toast: a type-5 id must
		// exist, then an auth code, then at least one selected card, then no upload in progress.
		if(TextUtils.isEmpty(DataHelper.getIdByType(5))){
			toast(R.string.photo_update_err);
		}else if (TextUtils.isEmpty(authCode)) {
			toast(R.string.authcode_nocode);
		} else if (cardAdapter.getSelectedCards().size() <= 0) {
			toast(R.string.choice_card);
		} else if (uploading) {
			toast(R.string.photo_wait_a_moment);
		} else {
			startUpload();
		}
	}

	private void startUpload() {
		uploading = true;
		if(wakeLock!=null){
			wakeLock.acquire();
		}
		
		Map<String, Object>map=new HashMap<String, Object>();
		// These keys form the parameter map handed to PhotoUploadTask; "lst" holds only the
		// selected cards.
		map.put("lst", cardAdapter.getSelectedCards());
		map.put("name", activityName);
		map.put("userid", userId);
		map.put("userno", userNo);
		map.put("authcode", authCode);
	
		uploadThread = new PhotoUploadTask(this,map);
		// The flag is reset before start, so a previous cancellation does not carry over.
		uploadThread.cancelled=false;
		uploadThread.start();
	}
}
