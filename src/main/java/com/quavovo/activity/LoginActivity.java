/*
 * Runs the sign-in screen. It fills an account field and password from stored accounts, the
 * current saved account and intent extras. It validates input by account type, sends login
 * requests through TaskDispatcher and handles their results in setData. onCreate builds the views
 * and the account adapter before attaching listeners, loads saved accounts before intent extras
 * override the field, and sends an automatic request when a saved auto-login account exists. Task
 * ids 1018 and 1902 are handled here and everything else goes to the superclass. A drop-down popup
 * lists stored accounts, and dialog id 518 confirms deleting one.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmerix.image.cache.CountryInfo;
import com.melmerix.util.PhoneValidator;
import com.quavovo.adapter.AccountListAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.dialog.ConfirmDialog;
import com.quavovo.model.CardStyle;
import com.quavovo.model.KeyValue;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.util.StringUtils;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.login.KeyboardUperView;
import com.quavovo.view.login.ResizeLayout;
import com.quavovo.widget.AccountView;
import com.manager.task.core.TaskData;

import java.util.List;

public class LoginActivity extends BaseActivity {
	
	View headerView;
	private ResizeLayout resizeLayout;
	KeyboardUperView keyboardUper;
	AccountView accountView;
	Button loginButton;
	private TextView visitorLoginView;//游客登录
	private TextView loginWebView;//网页版登陆按钮
	private View registerMenuItem;

	/**
	 * Holds the account string of the last doLogin, and after a successful 1902 result the
	 * payload's value instead.
	 */
	String accountToken = null;
	private String password = null;
	private int popupWidth = 0;

	/* 账号选择元素 */
	// 账号popupwindow
	PopupWindow accountPopup;
	// 账号的adapter
	AccountListAdapter accountAdapter = null;
	// 账号list
	private List<CardStyle> accountList = null;
	/**
	 * Re-chosen on every refreshAccountView; currentAccount holds the visitor entry that
	 * loadAccounts pulled out of the list, or null.
	 */
	CardStyle selectedAccount;

	// 接受到的手机号
	private String mobile;
	// 是否需要修改密码
	private boolean pwFlag = false;
	/**
	 * Set only from intent extras; while true, each refreshAccountView shows kickoutMessage in a
	 * dialog.
	 */
	private boolean kickFlag = false;
	// 被踢下线的提示信息
	private String kickoutMessage;
	CardStyle currentAccount;

	AlertDialog deleteAccountDialog;

	// 是否进行注册操作
	boolean registering = false;
	// 是否自动登录
	private boolean autoLogin = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = this;

		initViews();
		initEvents();

		// loadAccounts already calls refreshAccountView before any extras are read;
		// parseIntentExtras calls it again after setting mobile, pwFlag and kickFlag, so the
		// extras take precedence over the saved values.
		loadAccounts();
		parseIntentExtras();

		initCloseReceiver();
		
		// autoLogin is set before dispatching, so while it stays true a failing 1902 result in
		// setData skips the reset-password dialog.
		String accountName = QuavovoApplication.prefs.getAutoLoginAccount();
		if(!TextUtils.isEmpty(accountName)){
			autoLogin = true;
			TaskDispatcher.runStringPairIntWithBar(this, "", accountName, 0);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem titleItem = menu.add(getString(R.string.next));
		// The register item shares clickListener with the screen's buttons and is given 502 as its
		// identifier.
		registerMenuItem = getTextMenuItem(502,
				R.string.register, clickListener);
		setActionViewAlways(titleItem, registerMenuItem);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 读取用户保存的账户数据
	 */
	private void loadAccounts() {
		accountList = QuavovoApplication.getDataHelper().getCurrentUserId();
		if (accountList != null && accountList.size() > 0) {
			// Scans from the end and stops at the first visitor entry, so only the last stored
			// visitor account is removed, and breaking right after remove keeps the loop off the
			// shrunken list. Example: [a, v1, b, v2] gives currentAccount v2 and list [a, v1, b].
			for (int i = accountList.size() - 1; i >= 0; i--) {
				if (StringUtils.isVisitorAccount(accountList.get(i).getFontName())) {
					currentAccount = accountList.get(i);
					accountList.remove(currentAccount);
					break;
				}
			}
		}

		// accountAdapter is created in initViews, which onCreate runs before this method.
		accountAdapter.setItems(accountList);
		updateMoreState();

		refreshAccountView();
	}

	public void updateMoreState() {
		// Zero items turn the more indicator off; one or more stored accounts turn it on.
		if (accountAdapter != null && accountAdapter.getCount() > 0) {
			accountView.setHasMore(true);
		} else {
			accountView.setHasMore(false);
		}
	}

	/**
	 * 读取传递过来的Intent中的信息
	 */
	public void parseIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("url")) {
				// The "url" key only triggers the update prompt; it is given the "tip" int extra,
				// 0 when absent.
				doNewVersionUpdate(getIntent().getIntExtra("tip", 0));
			}
			// 如果当前登录手机号
			if (bundle.containsKey("mobile")) {
				mobile = bundle.getString("mobile");
			}

			// 是否需要修改密码?
			if (bundle.containsKey("pw_flag")) {
				pwFlag = bundle.getBoolean("pw_flag");
			}

			// 接受踢下线的标志和原因
			if (bundle.containsKey("kick_flag")) {
				kickFlag = bundle.getBoolean("kick_flag");
			}

			if (bundle.containsKey("kitout_msg")) {
				kickoutMessage = bundle.getString("kitout_msg");
			}
			// Runs only when the intent carries extras, reapplying the account field with the
			// values just read.
			refreshAccountView();
		}
	}

	private void refreshAccountView() {
		// The visitor-login entry is visible only when loadAccounts found a visitor account.
		if (currentAccount != null) {
			this.visitorLoginView.setVisibility(View.VISIBLE);
		} else {
			this.visitorLoginView.setVisibility(View.GONE);
		}

		selectedAccount = DataHelper.getCurrentAccount();
		// Falls back to the first stored account when there is no current account or its font
		// family is empty; if the list is also empty, the value from DataHelper stays.
		if (selectedAccount == null
				|| TextUtils.isEmpty(selectedAccount.getFontFamily())
				) {
			if (accountList != null && accountList.size() > 0)
				selectedAccount = accountList.get(0);
		}

		String name = selectedAccount.getFontName();
		// Visitor names are never written into the account field, while the stored password still
		// is.
		if (!TextUtils.isEmpty(name) && !StringUtils.isVisitorAccount(name))
			accountView.setAccount(name);

		accountView.setPassword(selectedAccount.getBgColor());
		// 如果传入了手机号,则使用该手机号
		if (mobile != null) {
			accountView.setAccount(mobile);
			accountView.setPassword("");
		}
		
		// pwFlag blanks the password even when no mobile was passed.
		if (pwFlag) {
			accountView.setPassword("");
		}
		// 显示踢下线消息
		if (kickFlag) {
			ConfirmDialog dialog = ConfirmDialog.newInstance(kickoutMessage,
					R.string.hint);
			dialog.setOkListener(new LoginNoopClickListener(this));
			dialog.show(getSupportFragmentManager(), null);
		}
	}

	@Override
	protected void initEvents() {
		// 打开账号popupwindow
		accountView.setMoreButtonClickListenerWithTag(504, clickListener);
		// Each control gets its own tag before sharing clickListener; the more button receives 504
		// through setMoreButtonClickListenerWithTag.
		visitorLoginView.setTag(526);
		visitorLoginView.setOnClickListener(clickListener);

		loginButton.setTag(501);
		loginButton.setOnClickListener(clickListener);

		loginWebView = (TextView) findViewById(R.id.login_web);
		loginWebView.setOnClickListener(new LoginWelcomeClickListener(this));

		accountAdapter.setListener(new LoginAccountRemoveCallback(this));
		accountView.addAccountTextWatcher(textWatcher);
		accountView.setOnAccountFocusChangeListener(focusListener);

		keyboardUper.setView(findViewById(R.id.bottom_layout));
		keyboardUper.setOnTouchListener(new LoginTouchHideListener(this));
		keyboardUper.setOnResizeEnd(new LoginFocusResetCallback(this));

		resizeLayout.setOnResizeListener(new LoginLayoutChangeCallback(this));
	}

	/**
	 * These listeners are field initializers, so they exist before onCreate runs initEvents;
	 * clickListener is also used by onCreateOptionsMenu.
	 */
	private View.OnFocusChangeListener focusListener = new LoginFocusChangeListener(
			this);

	private TextWatcher textWatcher = new LoginPasswordWatcher(this);

	View.OnClickListener clickListener = new LoginButtonClickListener(this);

	@Override
	protected void initViews() {
		visitorLoginView = (TextView) findViewById(R.id.vistor_login);

		loginButton = (Button) findViewById(R.id.login);

		// Must exist before initEvents sets its listener and loadAccounts fills it.
		accountAdapter = new AccountListAdapter(this);
		// 最外层
		resizeLayout = (ResizeLayout) findViewById(R.id.resize_layout);
		// 上部
		keyboardUper = (KeyboardUperView) findViewById(R.id.scroll_layout);

		accountView = (AccountView) findViewById(R.id.login_account);
		accountView.setMbnoHint(R.string.login_mbno_hint);
		accountView.setMailHint(R.string.login_mail_hint);
		accountView.setMiPianHint(R.string.login_mipian_hint);
	}

	// 登录按钮触发的事件
	final void doLogin() {
		// Checks run in order: account, empty password, short password; only the first failure
		// shows a toast. A 5-character password such as "abc12" gets hint_pw_short.
		String accountString = accountView.getAccount();
		String pw = accountView.getPassword();

		if(!checkAccount(accountString)){
			return;
		}
		
		if (TextUtils.isEmpty(pw)) {
			toastBlackBackground(R.string.hint_pw_err);
		} else if (pw.length() < 6) {
			toastBlackBackground(R.string.hint_pw_short);
		} else {
			// Values that pass every check are stored in fields, and the button stays disabled
			// until setData re-enables it.
			accountToken = accountString;
			password = pw;
			hideInput();
			TaskDispatcher.runPairRequest(this, accountToken,
					password, true);
			loginButton.setEnabled(false);
		}

	}

	protected boolean checkAccount(String accountStr){
		// The check follows the field's current type: 0 normalizes the text and tests it as a
		// mobile number, 1 needs an "@" and a valid email, 2 needs a non-empty valid id, and any
		// other type passes unchecked.
		switch (accountView.getType()) {
		case 0:// 手机号
			if (!PhoneNumberParser.isValidMobile(PhoneNumberParser.normalize(accountStr))) {
				CustomToast.makeText(getApplicationContext(),R.string.hint_mbno_err, 0).show();
				return false;
			}
			break;

		case 1:// 邮箱
			if (!accountStr.contains("@") || !PhoneValidator.isValidEmail(accountStr)
					|| TextUtils.isEmpty(accountStr)) {
				CustomToast.makeText(getApplicationContext(),R.string.hint_mail_err, 0).show();
				return false;
			}
			break;

		case 2:// 米片号
			if (TextUtils.isEmpty(accountStr) || !StringUtils.isValidMipianId(accountStr)) {
				CustomToast.makeText(getApplicationContext(),R.string.hint_mid_err, 0).show();
				return false;
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	
	@Override
	public void setData(int taskId, TaskData taskData) {
		// Re-enabled first for every task, undoing doLogin's disable whatever the result.
		loginButton.setEnabled(true);
		// 如果非指定任务，直接到父类处理
		if (taskId == 1018) {
			// After a registering request, a visitor account with a non-empty name opens
			// registration with that name and skips everything below, including the superclass
			// handling.
			if (registering) {
				registering = false;
				if (currentAccount != null) {
					String name = this.currentAccount.getFontName();
					if (!TextUtils.isEmpty(name)) {
						Intent intent = new Intent(this,RegisterFragmentActivity.class);
						intent.putExtra("name", name);
						startActivity(intent);
						return;
					}
				}
			}
			
			// For return code -917, a saved auto-login account gets the same request as in
			// onCreate with autoLogin cleared, so a failing 1902 result afterwards shows the reset
			// dialog; without one the reset dialog appears now. Neither path reaches
			// super.setData.
			if (-917 == taskData.getReturnCode()) {
				String accountName = QuavovoApplication.prefs.getAutoLoginAccount();
				if(!TextUtils.isEmpty(accountName)){
					autoLogin = false;
					TaskDispatcher.runStringPairIntWithBar(this, "", accountName, 0);
				}else{
					showResetPasswordDialog();
				}
				return;
			}
		} else if(taskId == 1902){
			// Success stores the payload's value in accountToken and shows the set-password
			// dialog; failure shows the reset dialog only outside auto-login and always calls
			// clearByType(0). Both paths return before super.setData.
			if(taskData.getReturnCode() == 0){
				accountToken = ((KeyValue)taskData.getPayload()).getValue();
				showSetPasswordDialog();
				return;
			}else{
				if(!autoLogin){
					showResetPasswordDialog();
				}
				QuavovoApplication.clearByType(0);
				return;
			}
		}
		super.setData(taskId, taskData);
	}

	/**
	 * 显示重置密码对话框
	 */
	public void showResetPasswordDialog(){
		ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.t_signin_resetpwd),
				R.string.hint,R.string.ok,R.string.cancel);
		// Only the OK button is given a listener here.
		dialog.setOkListener(new LoginForgetPwClickListener(this));
		
		dialog.show(getSupportFragmentManager(), null);
	}
	/**
	 * 显示应该设置密码对话框
	 */
	public void showSetPasswordDialog(){
		ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.t_signin_setpwd),
				R.string.hint,R.string.ok,R.string.cancel);
		dialog.setOkListener(new LoginResetPwClickListener(this));
		dialog.show(getSupportFragmentManager(), null);
	}
	// 显示账号popupwindow
	final void showAccountPopup() {

		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The popup takes the account field's width as measured each time it opens.
		this.popupWidth = accountView.getWidth();

		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService("layout_inflater");
		View popupLayout = mLayoutInflater.inflate(R.layout.poplayout, null,
				false);

		ListView menu = (ListView) popupLayout.findViewById(R.id.pop_lv);
		menu.setAdapter(accountAdapter);
		menu.setItemsCanFocus(false);
		// Rows do not take focus, so taps on them reach this item listener.
		menu.setOnItemClickListener(new LoginAccountItemClickListener(this));

		// The final true makes the popup focusable.
		accountPopup = new PopupWindow(popupLayout, popupWidth,
				ListView.LayoutParams.WRAP_CONTENT, true);

		// 控制popuwindow的(点击外面消失)必须设置弹出窗口的背景(空白背景也得设置)
		accountPopup.setOutsideTouchable(true);
		accountPopup.setFocusable(true);

		Drawable bg = getResources().getDrawable(R.drawable.more_bg);
		accountPopup.setBackgroundDrawable(bg);

		accountPopup.setOnDismissListener(new LoginPopupDismissListener(this));
		accountPopup.getContentView().setOnTouchListener(
				new LoginPopupTouchListener(this));
		// 显示popuwindow
		accountPopup.showAsDropDown(accountView
				.findViewById(R.id.account_layout));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_alert_common, null);
		view.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT));
		switch (id) {
		case 518:// 删除账号
			// The account popup is closed first so the dialog does not sit on top of it.
			if (accountPopup.isShowing()) {
				accountPopup.dismiss();
			}
			TextView message = (TextView) view.findViewById(R.id.message_tv);
			ListView lv = (ListView) view.findViewById(R.id.common_listview);
			// The account is taken from the adapter's selected position, so that selection must be
			// set before dialog 518 is requested.
			CardStyle account = (CardStyle) accountAdapter.getItem(accountAdapter
					.getSelectedPosition());
			String name = StringUtils.getDisplayName(account.getFontName());
			lv.setVisibility(View.GONE);
			builder.setTitle(R.string.account_delete);
			message.setText(String
					.format(getString(R.string.account_delete_hint), name));
			message.setTextSize(18);
			// Delete sits on the negative button and cancel on the positive one; the chosen
			// account is handed to the delete listener.
			builder.setNegativeButton(R.string.delete,
					new LoginAccountDeleteListener(this, account));
			builder.setPositiveButton(R.string.cancel,
					new LoginDialogCancelListener(this));

			deleteAccountDialog = builder.create();
			// Zero spacing on every side lets the custom view fill the dialog.
			deleteAccountDialog.setView(view, 0, 0, 0, 0);
			deleteAccountDialog.setCancelable(true);
			deleteAccountDialog.setCanceledOnTouchOutside(true);
			dialog = deleteAccountDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result with data is read; request 700 applies a non-null CountryInfo
		// to the account field, and super runs in every case.
		if (resultCode == RESULT_OK && data != null) {
			// 取返回的Data，判断是否成功
			CountryInfo area = (CountryInfo) data.getSerializableExtra("data");
			switch (requestCode) {
			case 700: {
				if (area != null) {
					this.accountView.setCountryMode(area);
				}
				break;
			}
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
