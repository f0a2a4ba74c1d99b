/*
 * Base screen that the app's activities extend: it routes task results, bus events and dialogs
 * through shared handlers, and offers shared navigation, toast and action-bar helpers. Task
 * results arrive through setData. It checks the request code first: login results go to
 * HandleDataLogin and list replies are unpacked. Whatever is not finished there falls through to a
 * switch on the return code, which shows a dialog, logs in again, offers an update or shows the
 * mapped error toast. onCreate registers the event bus and the permission receiver, onDestroy
 * releases them, and onResume records this screen as the application's current activity. Sending a
 * card to a contact runs through onEventMainThread, a chooser screen started for result 311 and
 * onActivityResult, and both paths end in replyMi.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.MenuItemCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmerix.util.MessageSender;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ErrorMessageManager;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.CodeEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.IndexedItemEvent;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardStyle;
import com.quavovo.model.ResultItem;
import com.quavovo.model.ResultList;
import com.quavovo.navigation.ErrorHandler;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.service.SyncFolderService;
import com.quavovo.service.SyncOtherService;
import com.quavovo.service.SyncSelfService;
import com.quavovo.service.UploadAddressesService;
import com.quavovo.task.ISetData;
import com.quavovo.util.CustomBase;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.LoginView;
import com.quavovo.view.UpdateManager;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply initViews and initEvents; initData is an optional hook whose default does
 * nothing.
 */
public abstract class BaseActivity extends android.support.v7.app.ActionBarActivity  implements TaskDataCallback, ISetData {
	
	protected UpdateManager mUpdateAPK;
	/**
	 * Set to this activity in onCreate, so helpers that use it, such as hideInput, the menu-item
	 * builders and doNewVersionUpdate, need onCreate to have run first.
	 */
	protected Context mContext;
	
	public  String mCarryMail = "";
	
	
	/**
	 * 初始化部件
	 */
	protected abstract void initViews();

	/**
	 * 初始化事件
	 */
	protected abstract void initEvents();

	
	 /**
	  * 用于加载数据
	  */
	 protected void initData(){}
	 
	/**
	 * The event bus calls this on the main thread after onCreate registers the activity. An
	 * IndexedItemEvent starts the send-card flow and uses its index as the type. A CodeEvent shows
	 * the text that ErrorMessageManager maps to its code, built on the application context.
	 */
	public void onEventMainThread(Event event) {
		if (event instanceof IndexedItemEvent) {
			IndexedItemEvent indexedEvent = (IndexedItemEvent) event;
			sendCardToContact(indexedEvent.index, indexedEvent.item);
		} else if (event instanceof CodeEvent) {
			int code = ((CodeEvent) event).code;
			CustomToast.makeCustomText(QuavovoApplication.getAppContext(), ErrorMessageManager.getInstance().getErrorMessage(code), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Works in two stages. The first switch, on requestCode, either finishes the work and returns
	 * or breaks so the second switch can act on the return code; request codes not listed go
	 * straight to the second stage. Any case that the second switch does not return from ends in a
	 * short toast of the mapped error message.
	 */
	@Override
	public void setData(int requestCode, TaskData taskData) {
		switch (requestCode) {
		case 1018:
		case 1019:
		case 1140:
			// HandleDataLogin returns false when it left the code unhandled, and the return-code
			// switch below then runs. For example, -901 on request 1019 opens login and still gets
			// the error toast.
			if (HandleDataLogin(requestCode, taskData)) {
				return;
			}
			break;
		// These request codes are ignored, whatever their return code.
		case 1020:
		case 1134:
			return;
		// Only the first entry is examined, and a null or empty list is dropped silently. Example:
		// an entry code of -504 is in the accepted set and gives the success toast, while an entry
		// code of 5 is rewrapped and ends at the generic error toast for 5.
		case 1057: 
			ResultList resultList = (ResultList) taskData.getPayload();
			if (resultList == null || resultList.getEntries() == null || resultList.getEntries().size() <= 0) {
				return;
			}
			ResultItem resultItem = resultList.getEntries().get(0);
			if (resultItem.code == 0 || resultItem.code == -1001 || resultItem.code == -504 || resultItem.code == -706 || resultItem.code == -1014 || resultItem.code == -2318) {
				CustomToast.makeCustomTextResource(mContext, R.string.reply_succ_contacts,Toast.LENGTH_SHORT).show();		
			} else {
				// Any other code is wrapped in a fresh TaskData that carries only that code and is
				// passed on to the return-code handling below.
				taskData = new TaskData();
				taskData.setReturnCode(resultItem.code);
				break;
			}
			return;
		case 7001:
		case 7002:
			// When ErrorHandler does not take the error, this screen is finished first. The result
			// then goes through the login handling and, if still unhandled, on to the return-code
			// switch.
			if (!ErrorHandler.handleTaskError(this, requestCode, taskData)) {
				finish();
				if (HandleDataLogin(requestCode, taskData)) {
					return;
				}
				break;
			}
			return;
		}

		// Looked up before the switch so the fall-through toast at the end can use it; cases that
		// return never show it.
		String errToastMsg = ErrorMessageManager.getInstance().getErrorMessage(taskData.getReturnCode());

		switch (taskData.getReturnCode()) {
		case -1103:		
		case -701:

			// Opens the managed dialog whose id is the return code itself; onCreateDialog builds
			// it.
			showDialog(taskData.getReturnCode());
			return;
		case -903:
		case -914:
			// 已有账号时静默重新登录，否则弹出登录框
			CardStyle account = DataHelper.getCurrentAccount();
			// An existing account with an empty name gets neither a silent login nor the dialog.
			if (account != null) {
				if (!TextUtils.isEmpty(account.getAccountName())) {
					TaskDispatcher.runPairRequestSilently(this, account.getAccountName(), account.getPassword(), account.getLoginState() == 1);
				}
			} else {
				// If building or showing the shared login dialog throws, the full LoginActivity
				// opens instead; isDialogShowing keeps it from being shown twice.
				try {
					if (null == mLoginDialog) {
						mLoginDialog = new LoginView();
					}
					if (!mLoginDialog.isDialogShowing()) {
						mLoginDialog.show2();
					}
				} catch (Exception e) {
					Intent toAccount = new Intent();//跳转到登录界面
					toAccount.setClass(this, LoginActivity.class);
					startActivity(toAccount);
				}
			}
			return;
		// Unlike the other cases this one breaks, so after the move to the login screen the error
		// toast below is still shown.
		case -909:
			goLoginActivity();
			break;
		case 601:
		case 602:
			// For these codes the result object carries the message text itself, not a code to
			// look up.
			CustomToast.makeCustomText(this, (String) taskData.getResult(), Toast.LENGTH_LONG).show();
			return;
		case -82324:
			CustomToast.makeCustomTextResource(mContext, R.string.attach_have_problem, Toast.LENGTH_SHORT).show();
			return;
		// Dropped with no feedback.
		case -80006:
			return;
		case -4:
		case 100:
			//有新版本
			doNewVersionUpdate(taskData.getReturnCode());
			return;

		}
		CustomToast.makeCustomText(this, errToastMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Results of the older task layer (provider.Communication, taskhandle). Its task ids are the
	 * same, so the code and data go on in a fresh TaskData to the handling above.
	 */
	@Override
	public void setData(int taskID, com.quavovo.entity.TaskData data) {
		// Result and payload both receive the raw data, because the handlers above read it through
		// getPayload (request 1057) or getResult (codes 601 and 602).
		TaskData taskData = new TaskData();
		taskData.setReturnCode(data.getResultCode());
		taskData.setPayload(data.getData());
		taskData.setResult(data.getData());
		setData(taskID, taskData);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; events reach onEventMainThread only while the
		// activity is registered.
		de.greenrobot.event.EventBus.getDefault().register(this);
		registerBaiduMapSDKReceiver();
		mContext = this;
		CustomBase.log("tag", "this="+toString());
	}
	
	protected QuavovoApplication getApp() {		
		return (QuavovoApplication) getApplication();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lets code that calls QuavovoApplication.getCurrentActivity(), such as HandleDataLogin,
		// target the screen now in front.
		QuavovoApplication.setCurrentActivity(this);
		// The simple class name serves as the page name, and onPause ends the same page.
		com.umeng.analytics.MobclickAgent.onPageStart(getClass().getSimpleName());
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getSimpleName());
		com.umeng.analytics.MobclickAgent.onPause(this);
		// Closes the soft keyboard each time the screen leaves the foreground.
		hideInput();
	}

	@Override
	protected void onDestroy() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		unregisterBaiduMapSDKReceiver();
		hideInput();
		// receiver exists only if the subclass called initCloseReceiver. It is nulled after
		// unregistering, and any exception is only printed.
		try {
			if (receiver != null) {
				this.unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Removes the cached managed dialog for this id, so a later showDialog with the same id
		// goes back through onCreateDialog.
		removeDialog(id);
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the dialog for ids that setData or subclasses pass to showDialog. An id that is
		// not listed gives a dialog with no title, message or buttons.
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		switch (id) {
		case -1103:
			builder.setTitle(R.string.hint);
			builder.setMessage(R.string.visitor_is_limited);
			builder.setPositiveButton(R.string.visitor_register, new RegisterDialogListener(this));
			builder.setNegativeButton(R.string.visitor_continue, new AlertDismissListener(this));
			break;
		case -701:
		case -81301:
		case -81302:
		case -92000:
			builder.setTitle(R.string.tips);
			// -81302 differs only in its message; the other ids in this group share the no-card
			// message and the add-now and add-later buttons.
			if (-81302 == id) {
				builder.setMessage(R.string.t_trade_error_unrecognizedcardpublish);
			} else {
				builder.setMessage(R.string.user_nocard);
			}
			builder.setNegativeButton(R.string.add_now, new BaseNewMiPianListener(this));
			builder.setPositiveButton(R.string.add_later, new BaseFinishListener(this, id));
			break;
		case -81002:
			builder.setTitle(getResources().getString(R.string.forget_title));
			builder.setMessage(R.string.forget_mail_code_succ);
			break;
		case -905:
			builder.setTitle(R.string.hint);
			builder.setMessage(R.string.pw_err);
			builder.setNegativeButton(R.string.back, new AlertDismissAltListener(this));
			break;
		case -91000:
			builder.setTitle(R.string.regist_advantage_title);
			builder.setMessage(Html.fromHtml(getResources().getString(R.string.regist_advantage)));
			builder.setPositiveButton(R.string.visitor_register, new RegisterRedirectListener(this));
			builder.setNegativeButton(R.string.visitor_continue, new BaseDismissListener(this));
			break;
		default:
			break;

		}
		// mAlertDialog keeps only the dialog built last, whichever id it was for.
		mAlertDialog = builder.create();

		// -92000 cannot be dismissed with Back or by touching outside, so one of its buttons must
		// be used; every other id can be.
		switch (id) {
		case -92000: {
			mAlertDialog.setCancelable(false);
			mAlertDialog.setCanceledOnTouchOutside(false);
			break;
		}
		default: {
			mAlertDialog.setCancelable(true);
			mAlertDialog.setCanceledOnTouchOutside(true);
			break;
		}
		}
		return mAlertDialog;
	}

	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public void toastLong(int resId) {
		CustomToast.makeCustomTextResource(this, resId, Toast.LENGTH_LONG).show();
	}

	public void toastLong(String msg) {
		CustomToast.makeCustomText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void toast(int resId) {
		CustomToast.makeCustomTextResource(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void toast(String msg) {
		CustomToast.makeCustomText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void toastBlackBackground(int resId){
		CustomToast.makeBlackTextResource(this, resId, Toast.LENGTH_SHORT).show();
	}
	
	public void toastBigBlackBackground(int resId){
		CustomToast.makeCustomTextResourceSized(this, resId, Toast.LENGTH_SHORT, 20F).show();
	}
	
	public void toastBlackBackground(String msg){
		CustomToast.makeBlackText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public View findViewById(int id, View view) {
		return findViewById(id);
	}

	/**
	 * CLEAR_TOP returns to an existing LoginActivity in the task instead of stacking another, and
	 * this screen is finished. Unlike the overloads below, this one leaves the saved login state
	 * unchanged.
	 */
	public void goLoginActivity() {
		Intent login = new Intent();
		login.setClass(this, LoginActivity.class);
		login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(login);
		finish();
	}
	
	public void goLoginActivity(boolean pwError) {
		goLoginActivity(BaseActivity.this,pwError,false,null);
	}
	
	/**
	 * Static so that callers other than this screen can open login. If the saved account has a
	 * user id, its login state is reset to 0 and saved before the start.
	 */
	public static void goLoginActivity(Context context,boolean pwError,boolean kitoutFlag,String kitoutMsg) {
		Intent login = new Intent();
		login.setClass(context, LoginActivity.class);
		login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		login.putExtra("pw_flag", pwError);
		login.putExtra("kick_flag", kitoutFlag);
		login.putExtra("kitout_msg", kitoutMsg);
		
		CardStyle account = DataHelper.getCurrentAccount();
		if(!android.text.TextUtils.isEmpty(account.getUserId())){
			account.setLoginState(0);
			DataHelper.saveAccount(account);
		}
		
		// A Service has no task of its own, so the activity has to start in a new task. A caller
		// that is an Activity is also finished.
		if (context instanceof Service) {
			login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(login);
		if (context instanceof Activity) {
			((Activity)context).finish();
		}
	}
	
	/**
	 * Like the static overload, but it sends carryMail under the mobile extra and sets no kick
	 * extras.
	 */
	public void goLoginActivityCarryAccount(boolean pwError, String carryMail) {
		Intent toAccount = new Intent();
		toAccount.setClass(this, LoginActivity.class);
		toAccount.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		toAccount.putExtra("pw_flag", pwError);
		toAccount.putExtra("mobile", carryMail);
		
		CardStyle account = DataHelper.getCurrentAccount();
		if(!android.text.TextUtils.isEmpty(account.getUserId())){
			account.setLoginState(0);
			DataHelper.saveAccount(account);
		}
		
		startActivity(toAccount);
		finish();
	}

	/**
	 * Starts the main screen in a new task, then sends the close broadcast to every screen that
	 * called initCloseReceiver.
	 */
	public void goMainActivity() {
		Intent main=new Intent();
		main.setClass(this, MainActivity.class);
		main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(main);
		finish();
		sendCloseBroadcast();
	}

	public void startSyncMiSelfService() {
		Intent intent = new Intent(this, SyncSelfService.class);
		startService(intent);
	}

	public void startSyncMiOtherService() {
		Intent intent = new Intent(this, SyncOtherService.class);
		startService(intent);
	}

	protected void startSyncFolderService() {
		Intent intent = new Intent(this, SyncFolderService.class);
		startService(intent);
	}

	/**
	 * Creates a fresh UpdateManager on each call and passes it the return code, which is -4 or 100
	 * when called from setData.
	 */
	protected void doNewVersionUpdate(int hasNewVersion) {
		mUpdateAPK = new UpdateManager(mContext);
		mUpdateAPK.showUpdateDialog(hasNewVersion);
	}

	/**
	 * The receiver is kept in a field so onDestroy can unregister it. Subclasses that should react
	 * to sendCloseBroadcast call this.
	 */
	protected void initCloseReceiver() {
		receiver = new CloseActivityReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quavovo.closeactivity");
		registerReceiver(receiver, filter);
	}

	protected void sendCloseBroadcast() {
		Intent intent = new Intent("com.quavovo.closeactivity");
		QuavovoApplication.getInstance().sendBroadcast(intent);
	}
	
	public void sendLogoBroadcast(){
		Intent intent = new Intent("com.quavovo.refreshlogo");
		QuavovoApplication.getInstance().sendBroadcast(intent);
	}

	/**
	 * Works only when a view has focus and has a window token; otherwise it does nothing. Any
	 * exception is swallowed.
	 */
	public void hideInput() {
		try {
			imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				View view = getCurrentFocus();
				if (view != null) {
					IBinder token = view.getWindowToken();
					if (token == null)
						return;

					imm.hideSoftInputFromWindow(token, 0);
				}
			}
		} catch (Exception e) {
			//忽略
		}
	}

	AlertDialog mAlertDialog;
	private InputMethodManager imm;

	/**
	 * Returns true when it finished handling the return code, false when setData should go on to
	 * its return-code switch. Codes 0, 100 and 101 mean success: notifications are turned off for
	 * 101 and on for the others, and 100 also marks the app as foreground. A uuid request, the
	 * address upload service and the main screen follow.
	 */
	private boolean HandleDataLogin(int requestCode, TaskData taskData) {
		boolean handled = true;
		switch (taskData.getReturnCode()) {
		case 0:
		case 100:
		case 101:
			if (taskData.getReturnCode() == 101) {
				QuavovoApplication.setNotifyEnabled(false);
			} else if (taskData.getReturnCode() == 100) {
				QuavovoApplication.setForeground(true);
			}
			if (taskData.getReturnCode() != 101) {
				QuavovoApplication.setNotifyEnabled(true);
			}
			TaskDispatcher.runUuidRequest(QuavovoApplication.getCurrentActivity());
			getUsersId();
			goMainActivity();
			break;
		// If the stored account is still logged in (state 1), its database is switched to and the
		// main screen opens; otherwise the user goes to login with a no-network toast.
		case -90000:
		case -80003:
		case -80002:
		case -80001:
			CardStyle accountStyle = DataHelper.getCurrentAccount();
			if (accountStyle.getLoginState() == 1) {//已登录状态
				QuavovoApplication.switchDatabase(accountStyle.getUserId());
				goMainActivity();
			} else {
				goLoginActivity();
				toast(R.string.no_network);
			}
			break;
		// Closes this screen and opens the visitor introduction page only if some app can handle
		// it. The start passes through the startActivity override below, so an http address goes
		// to the in-app web view. The login error toast is shown in every case.
		case -902:
		case -2402:
			finish();
			try {
				Intent visit = new Intent(Intent.ACTION_VIEW, Uri.parse(WelcomeActivity.VISITOR_INTRODUCE_URL));
				if (QuavovoApplication.canHandleIntent(visit)) {
					startActivity(visit);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			toast(R.string.login_error);
			break;
		case -905:// 密码错误
			// Only request 1019 also returns to login; every request gets the password toast.
			if (requestCode == 1019) {
				goLoginActivity(true);
			}
			try {
				Toast.makeText(this, R.string.pw_err, Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				//ignore
			}
			break;
		// -901 counts as handled only for request 1140, which finishes with a login error toast.
		// For 1019 and all other requests, setData also shows the generic toast.
		case -901:
			if (requestCode == 1019) {
				goLoginActivity(true);
				handled = false;
			} else if (requestCode == 1140) {
				finish();
				toast(R.string.login_error);
			} else {
				handled = false;
			}
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	/**
	 * Starts the address upload service with upload_flag set to false.
	 */
	private void getUsersId() {
		Intent intent = new Intent(this, UploadAddressesService.class);
		intent.putExtra("upload_flag", false);
		startService(intent);
	}

	/**
	 * Set only by initCloseReceiver and null otherwise, which onDestroy checks.
	 */
	private CloseActivityReceiver receiver;

	/**
	 * Every startActivity call from a subclass passes through here. ACTION_VIEW mailto links are
	 * dropped with a toast when no installed app resolves them. Links starting with http, https
	 * included, are replaced by an intent for PowerWebViewActivity that carries the url, unless
	 * this screen is a WebViewActivity. All other intents start unchanged.
	 */
	@Override
	public void startActivity(Intent intent) {
		if (TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
			String url = intent.getDataString();
			if (!TextUtils.isEmpty(url)) {
				if (url.startsWith("mailto")) {
					List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, 0);

					if (resolves == null || resolves.size() == 0) {
						CustomToast.makeCustomTextResource(mContext, R.string.no_mail_app, Toast.LENGTH_SHORT).show();
						return;
					} 	
				} else if (url.startsWith("http")) {
					if (!(this instanceof WebViewActivity)) {
						intent = new Intent(this, PowerWebViewActivity.class);
						intent.putExtra(ParamKeys.url, url);
					}
				} 
			}
		}
		super.startActivity(intent);
	}

	/**
	 * Volume keys change the music stream, showing the system UI and playing a sound, and return
	 * true so the key is consumed. Every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDown = true;
		//监听按键事件
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
			//如果当前按键'音量+'
			QuavovoApplication.audioManager.adjustStreamVolume(
					AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
			//如果当前按键 '音量-'
			QuavovoApplication.audioManager.adjustStreamVolume(
					AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		} else {
			isDown = super.onKeyDown(keyCode, event);
		}
		return isDown;
	}
	

	/**
	 * Inflates an action view, sets its icon, and styles and tags it through setViewBackground.
	 * The caller still has to attach the view, for example with setActionViewAlways.
	 */
	public View getIconMenuItem(int commandId, int resId, View.OnClickListener listener) {
		View view = View.inflate(mContext, R.layout.actionview_with_dot_tips, null);
		
		ImageView iconImageView = (ImageView) view.findViewById(R.id.icon);
		iconImageView.setImageResource(resId);
		
		setViewBackground(view,commandId,listener);
		
		return view;
	}
	
	public View getTextMenuItem(int commandId, int resId, View.OnClickListener listener) {
		View view = View.inflate(mContext, R.layout.actionview_textview, null);
		
		TextView textview = (TextView) view.findViewById(R.id.title);
		// -1 keeps the title text from the layout.
		if(resId != -1) {
			textview.setText(resId);
		} 
		
		setViewBackground(view,commandId,listener);
		
		return view;
	}
	
	
	public View getTextMenuItem(int commandId, CharSequence title, View.OnClickListener listener) {
		View view = View.inflate(mContext, R.layout.actionview_textview, null);
		
		TextView textview = (TextView) view.findViewById(R.id.title);
		if (!TextUtils.isEmpty(title)) {
			textview.setText(title);
		}
		setViewBackground(view,commandId,listener);
		
		return view;
	}
	
	
	/**
	 * The tag holds commandId so one click listener can serve several items by reading
	 * view.getTag(), as MessageToolbarClickListener does with 317 and 252. The minimum size comes
	 * from the action bar size stored on the application.
	 */
	public void setViewBackground(View view, int commandId, View.OnClickListener listener) {
		view.setBackgroundResource(R.drawable.actionbar_menu_selector);
		view.setMinimumWidth(QuavovoApplication.actionbarWidth);
		view.setMinimumHeight(QuavovoApplication.actionbarHeight);
		view.setTag(commandId);
		view.setOnClickListener(listener);
	}
	
	public void setActionViewAlways(MenuItem item, View view) {
		MenuItemCompat.setActionView(item, view);
		// 2 = SHOW_AS_ACTION_ALWAYS，始终显示
		MenuItemCompat.setShowAsAction(item, 2);
	}
	
	public void setActionViewAlways(MenuItem item, int resId) {
		MenuItemCompat.setActionView(item, resId);
		// 2 = SHOW_AS_ACTION_ALWAYS，始终显示
		MenuItemCompat.setShowAsAction(item, 2);
	}
	
	/**
	 * The action bar's home button finishes the screen; the item still goes to super, and super's
	 * result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 打电话
	 * 
	 * @param view
	 */
	public void callSupport(View view) {
		// Expects the clicked view to be a Button whose text is the number to dial.
		Button btn = (Button) view;
		String phoneNumber = btn.getText().toString().trim();
		MessageSender.dial(mContext, phoneNumber);
	}

	/**
	 * 发邮件
	 * 
	 * @param view
	 */
	public void mailSupport(View view) {
		Button btn = (Button) view;
		String mail = btn.getText().toString().trim();
		// A result of -1 from sendMail is reported with an operation error toast.
		int result = MessageSender.sendMail(mContext, mail);
		if (result == -1) {
			CustomToast.makeCustomTextResource(mContext, R.string.operate_err, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 发网络信息
	 * @param view
	 */
	public void onlineSupport(View view) {
		// Opens a chat with the user of one fixed stored card.
		CardDetail card = DataHelper.getCardById("5021132B-46C0-B026-DB46-146FE1804555");
		Intent chatActivity = new Intent(mContext, SessionActivity.class);
		chatActivity.putExtra(ParamKeys.userId, card.getUserId());
		chatActivity.putExtra(ParamKeys.username, card.getUserName());
		startActivity(chatActivity);
	}
	
	/**
	 * Type 1 replies at once with the current user's code. Any other type first lets the user pick
	 * one of their own cards, and onActivityResult completes the reply under request code 311.
	 */
	private void sendCardToContact(int type, CardDetail card) {
		if (type == 1) {
			String userCode = DataHelper.getCurrentUserCode();
			CardDetail sendCard = new CardDetail();
			sendCard.setUserCode(userCode);
			replyMi(sendCard, card);
		} else {
			Intent intent = new Intent(mContext, ChoiceMyMiPianActivity.class);
			intent.putExtra("type", 3);
			intent.putExtra("exchangeCardID", card.getCardId());
			startActivityForResult(intent, 311);
		}
	}
	
	/**
	 * Does nothing unless both cards are present and carry a user code and a card id. Sends the
	 * friend's card id as a one-item list with the own user code, run against the application's
	 * current activity rather than this one.
	 */
	private void replyMi(CardDetail selfCard, CardDetail friendCard) {
		if (selfCard == null ||TextUtils.isEmpty(selfCard.getUserCode()) || friendCard == null || TextUtils.isEmpty(friendCard.getCardId())) {
			return;
		}

		ArrayList<String> list = new ArrayList<String>();
		list.add(friendCard.getCardId());
		TaskDispatcher.runStringListUpdate(QuavovoApplication.getCurrentActivity(), selfCard.getUserCode(), list);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. The picked card comes back under cardinfo, and the
		// exchangeCardID extra becomes the friend card for replyMi.
		if (311 == requestCode && -1 == resultCode && null != data) {
			CardDetail receiveCard = (CardDetail) data.getSerializableExtra("cardinfo");
			String cardId = data.getStringExtra("exchangeCardID");
			if (null != receiveCard && !TextUtils.isEmpty(cardId)) {
				CardDetail exchangeCard = new CardDetail();
				exchangeCard.setCardId(cardId);
				replyMi(receiveCard, exchangeCard);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private PermissionCheckReceiver mReceiver;
	/**
	 * Static, so every screen shares one login dialog instance.
	 */
	private static LoginView mLoginDialog;
	
	/**
	 * Called from onCreate. Registers a new receiver for two actions and keeps it in mReceiver so
	 * that unregisterBaiduMapSDKReceiver, called in onDestroy, can remove it.
	 */
	public void registerBaiduMapSDKReceiver(){
		IntentFilter iFilter = new IntentFilter();  
        iFilter.addAction("permission check error");  
        iFilter.addAction("network error");
        mReceiver = new PermissionCheckReceiver(this);
        registerReceiver(mReceiver, iFilter);
	}
	
	public void unregisterBaiduMapSDKReceiver(){
		unregisterReceiver(mReceiver);
	}
}
