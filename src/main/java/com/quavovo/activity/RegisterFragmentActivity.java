/*
 * Registers an account by phone number, email or mid, with one fragment per method shown in a
 * shared container. switchType swaps the visible fragment and sets type (405 phone, 406 mail, 407
 * mid), which submit, validateInput, handleRegisterResult and handleResult all branch on. submit
 * checks the active fragment, fills pendingCard and sends a register or update request through
 * TaskDispatcher, using SMS variants or a stored verify code when they apply. setData routes the
 * responses by request id, and results are stored by saveUserData before the next screen or a
 * dialog from onCreateDialog appears.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melmerix.util.PhoneValidator;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.data.DataHelper;
import com.quavovo.fragment.MbnoRegisterFragment;
import com.quavovo.fragment.RegMailFragment;
import com.quavovo.fragment.RegMidFragment;
import com.quavovo.model.CardBundle;
import com.quavovo.model.CardStyle;
import com.quavovo.model.Category;
import com.quavovo.model.KeyValue;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.FileUtils;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.util.StringUtils;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.manager.task.constant.ExtendedParamKeys;
import com.manager.task.core.TaskData;

/**
 * type stays -1 until switchType picks a tab, so validateInput rejects any submit before that.
 * pendingCard is rebuilt on each submit and reused by handleRetry; submittedCard holds the
 * server's card after a result. visitorKey is written as the stored mid when a nameless
 * registration finishes through a stored verify code. The three type strings are fragment tags, so
 * switchType finds an existing fragment instead of adding a duplicate.
 */
public class RegisterFragmentActivity extends BaseActivity {
	/** fragment管理器 */
	private FragmentManager fragmentManager;
	/** 操作栏 */
	private ActionBar actionBar;
	/** 手机号码注册按钮 */
	private RadioButton mbnoRadio;
	/** 手机号码注册Fragment */
	private MbnoRegisterFragment mbnoFragment;
	/** 邮箱注册按钮 */
	private RadioButton mailRadio;
	/** 邮箱注册Fragment */
	private RegMailFragment mailFragment;
	/** 米片号注册按钮 */
	private RadioButton midRadio;
	/** 米片号注册Fragment */
	private RegMidFragment midFragment;
	/** 《米片注册协议》checkbox */
	private CheckBox agreeCheck;
	/** 《米片注册协议》 */
	private TextView agreementView;
	/** 提交按钮 */
	Button submitButton;
	/** 访客模式 */
	private String visitorKey = "no_visitor";

	/** 手机号码注册 */
	private final String mbnoType = "mbno";
	/** 邮箱注册 */
	private final String mailType = "mail";
	/** 米片号注册 */
	private final String midType = "mipian";

	/** 注册账号信息 */
	String info;
	/** 随手机号码传入的code */
	private String code;

	/** 注册密码 */
	private String password = null;

	/** 注册成功后的用户ID */
	private String userId = null;
	/** 传入的姓名 */
	private String name = null;

	/** 同意《米片注册协议》 */
	boolean agreed = true;

	/** 注册类型 */
	int type = -1;

	/** 提交的名片 */
	private CardStyle pendingCard;
	/** 注册返回的名片 */
	private CardStyle submittedCard;
	
	/**
	 * Each of the three dialog ids replaces the dialog held here.
	 */
	AlertDialog promptDialog;

	View.OnClickListener clickListener = new RegisterClickListener(this);
	CompoundButton.OnCheckedChangeListener checkListener = new RegisterTabCheckedListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_fragment);

		// On a new instance the field is still null, so the manager is fetched here in every case.
		if (savedInstanceState == null || fragmentManager == null)
			fragmentManager = getSupportFragmentManager();

		// initViews must come first because initEvents attaches listeners to the views it finds;
		// readIntent comes after initEvents so its radio choice overrides the default phone
		// selection.
		initViews();
		initEvents();
		readIntent();
		initCloseReceiver();
	}

	/**
	 * 读取传入的姓名、账号及手机号码，并据此选择注册方式。
	 */
	private void readIntent() {
		if (getIntent().hasExtra("name")) {
			name = getIntent().getStringExtra("name");
		}
		if (getIntent().hasExtra("info")) {
			info = getIntent().getStringExtra("info");
		}
		// A "mobile" extra overrides any "info" extra, and only in this case is the country code
		// read.
		if (getIntent().hasExtra("mobile")) {
			info = getIntent().getStringExtra("mobile");
			code = getIntent().getExtras().getString("code");
		}

		if (!TextUtils.isEmpty(info))
			selectByInfo();
	}

	/**
	 * 根据初始携带信息选择注册方式，并回显到输入框。
	 */
	private void selectByInfo() {
		// Email is tested before mid; input matching neither goes to the phone fragment with the
		// country code from the intent, which is null when no "mobile" extra came.
		if (PhoneValidator.isEmail(info)) {
			mailRadio.setChecked(true);
			mailFragment.setMail(this.info);
		} else if (StringUtils.isMid(info)) {
			midRadio.setChecked(true);
			midFragment.setMid(this.info);
		} else {
			mbnoRadio.setChecked(true);
			mbnoFragment.setCountryCode(this.code);
			mbnoFragment.setMbno(info);
		}

	}

	/**
	 * 注册提交<br>
	 * 1.验证提交号码,并判断是否需要验证手机;<br>
	 * 2.根据姓名字段发起不同的请求;
	 */
	protected void submit() {
		// validateInput copies the account, and for mail and mid the password, from the active
		// fragment into info and password, so it must run before pendingCard is filled; the
		// agreement toast appears only for valid input.
		if (!validateInput() || !checkAgreement())
			return;

		// 保存可能提交的名片
		pendingCard = new CardStyle();
		if (!TextUtils.isEmpty(password))
			pendingCard.setSubtitle(this.password);

		boolean verify = false;

		switch (type) {
		case 405:
			if (TextUtils.isEmpty(mbnoFragment.getAccountMbno())) {
				Toast.makeText(this, R.string.mbno_input_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 国内号码跳转至手机验证界面
			if (mbnoFragment.getCountryCode().equals("86")) {
				Intent intent = new Intent(RegisterFragmentActivity.this,
						VerifyMobileActivity.class);
				intent.putExtra("type",
						VerifyMobileActivity.TYPE_REGISTER);
				intent.putExtra("mobile",
						mbnoFragment.getAccountMbno());

				if (!TextUtils.isEmpty(name))
					intent.putExtra(ExtendedParamKeys.NAME, name);

				startActivity(intent);
				return;
			} else {
				if (!TextUtils.isEmpty(info))
					pendingCard.setFooter(info);
				verify = PhoneNumberParser.canSendSms();
			}

			break;
		case 406:
			pendingCard.setHeaderText(info);
			break;
		case 407:
			pendingCard.setBgColor(info);
			break;
		default:
			break;
		}

		// 根据姓名字段判断，请求不同的接口
		if (StringUtils.isValid(name)) {
			if (!verify && type != 406) {
				TaskDispatcher.updateUser(this, pendingCard, 0);
			} else if (verify && handleVerifyCheck()) {
				final CardStyle card = DataHelper.getCurrentAccount();
				if (card != null) {
					final String mid = QuavovoApplication.prefs.getMid();
					if (TextUtils.isEmpty(mid)
							|| !visitorKey.equals(mid)) {
						final String rawFontName = card.getFontName();
						QuavovoApplication.prefs.setMid(rawFontName);
					}
				}
			} else {
				TaskDispatcher.updateUserBySms(this, pendingCard, 1);
			}
		} else {
			if (verify) {
				if (!handleVerifyCheck()) {
					TaskDispatcher.registerUserBySms(this, pendingCard, 1);
				} else {
					QuavovoApplication.prefs.setMid(visitorKey);
				}
			} else {
				TaskDispatcher.registerUser(this, pendingCard, 0);
			}
		}
	}

	/**
	 * 检查注册信息
	 * 
	 * @return 是否已发起手机验证
	 */
	private boolean handleVerifyCheck() {
		// Returns true only when a verify code is stored; the submit button then stays disabled
		// until a setData response for request 1901, the only place in this class that enables it
		// again.
		boolean success = false;
		final String code = QuavovoApplication.prefs.getVerifyCode();

		if (!TextUtils.isEmpty(code)) {
			TaskDispatcher.verifyMobile(this, "", code, 0);
			submitButton.setEnabled(false);
			success = true;
		}
		return success;
	}

	/**
	 * Fails for type -1 or an invalid fragment; the phone branch copies only the full number,
	 * while mail and mid also read the password.
	 */
	private boolean validateInput() {
		switch (type) {
		case 405:
			if (mbnoFragment != null && mbnoFragment.isValid()) {
				info = mbnoFragment.getFullNumber();
				return true;
			}
			break;
		case 406:
			if (mailFragment != null && mailFragment.isValid()) {
				info = mailFragment.readMail();
				password = mailFragment.readPwd();
				return true;
			}
			break;
		case 407:
			if (midFragment != null && midFragment.isValid()) {
				info = midFragment.readMid();
				password = midFragment.readPwd();
				return true;
			}
			break;
		default:
			return false;
		}

		return false;
	}

	/**
	 * 检查是否已同意《米片注册协议》
	 * 
	 * @return true-同意
	 */
	private boolean checkAgreement() {
		if (!agreed)
			CustomToast.makeCustomTextResource(this,
					R.string.hint_regis_agree, Toast.LENGTH_SHORT).show();

		return agreed;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every dialog uses view_alert_common: 405 and 406 report an already-bound phone or mail,
		// 409 reports mail registration success, and any other id goes to the base class without
		// touching promptDialog.
		CustomAlertBuilder builder = new CustomAlertBuilder(this);
		View customView = LayoutInflater.from(this).inflate(
				R.layout.view_alert_common, null);
		TextView textView = (TextView) customView
				.findViewById(R.id.message_tv);

		switch (id) {
		case 409:
			builder.setTitle(R.string.hint);
			textView.setText(R.string.mail_reg_succ);
			builder.setNegativeButton(R.string.ok,
					new RegisterLogoutListener(this));
			builder.setPositiveButton(R.string.input_again,
					new RegisterDialogDismissListener(this));
			break;
		case 406:
			builder.setTitle(R.string.hint);
			textView.setText(R.string.mail_binded);
			builder.setNegativeButton(R.string.mail_login,
					new RegisterLoginDialogListener(this));
			builder.setPositiveButton(R.string.input_again,
					new RegisterPromptDismissListener(this));
			break;
		case 405:
			builder.setTitle(R.string.hint);
			textView.setText(R.string.mbno_binded);
			builder.setNegativeButton(R.string.login_use_mbno,
					new RegisterMobileLoginListener(this));
			builder.setPositiveButton(R.string.input_again,
					new RegisterDialogCancelListener(this));
			break;
		default:
			return super.onCreateDialog(id);
		}
		
		promptDialog = builder.create();
		promptDialog.setView(customView, 0, 0, 0, 0);

		return promptDialog;
	}

	/**
	 * 注册结果处理
	 * 
	 * @param bundle
	 *            参数包
	 */
	public void handleRegisterResult(CardBundle bundle) {
		// The server card's locale field becomes the user id, and the local account, login name
		// and password are copied onto it before any branch saves or forwards it.
		CardStyle card = bundle.getCard();
		userId = card.getLocale();
		submittedCard = card;
		submittedCard.setAccount(info);
		submittedCard.setLoginName(info);
		submittedCard.setSubtitle(password);
		submittedCard.setVerifyState(1);
		switch (type) {
		case 405:
			// SendMobileActivity receives the whole bundle, while SecurityCodeActivity receives
			// the filled card as "user" plus the number.
			if (PhoneNumberParser.canSendSms()) {
				openSendMobile(bundle);
			} else {
				Intent securityIntent = new Intent(this,
						SecurityCodeActivity.class);
				Bundle securityBundle = new Bundle();
				securityBundle.putSerializable("user", submittedCard);
				securityBundle.putString("mobile", info);
				securityIntent.putExtras(securityBundle);
				startActivity(securityIntent);
			}
			break;
		case 406:
			// Mail accounts are saved with verify state 0; the mid branch also stores the user id,
			// sets RESULT_OK before finishing and signals other screens to close.
			submittedCard.setVerifyState(0);
			saveUserData();
			showDialog(409);
			break;
		case 407:
			QuavovoApplication.saveUserId(userId);
			saveUserData();
			startActivity(new Intent(this, RegisterSuccActivity.class));
			setResult(RESULT_OK);

			sendCloseBroadcast();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳到发送短信验证码的验证界面
	 * 
	 * @param bundle
	 *            跳转发送短信验证码的带包
	 */
	private void openSendMobile(CardBundle bundle) {
		Intent intent = new Intent(RegisterFragmentActivity.this,
				SendMobileActivity.class);
		intent.putExtra("data", bundle);
		intent.putExtra("type", 0);
		startActivity(intent);
	}

	/**
	 * 保存注册返回的名片及其分类
	 */
	public void saveUserData() {
		// Callers must set userId and submittedCard first, as handleRegisterResult and
		// handleResult do; the category of type 1 is tied to the same user id.
		Category category = new Category();
		category.setType(1);
		category.setUserId(userId);
		QuavovoApplication.getDataStore().saveAccount(submittedCard);
		QuavovoApplication.getDataStore().saveCategory(category);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 returning OK closes this screen, yet the result still falls through: any OK
		// result with data is forwarded to the phone fragment.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			this.finish();
		}

		if (resultCode == RESULT_OK && data != null)
			mbnoFragment.onActivityResult(requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * json响应处理
	 */
	@Override
	public void setData(int requestId, TaskData taskData) {
		int code = taskData.getReturnCode();

		// Handled here on code 0, on -506, or for request 1901 whatever the code; all else goes to
		// the base class. 1017 and 1950 carry a CardBundle register result, 1910 and 1951 go to
		// handleResult.
		if (code == 0
				|| code == -506
				|| requestId == 1901) {
			switch (requestId) {
			case 1017:
			case 1950:
				handleRegisterResult((CardBundle) taskData.getPayload());
				break;
			case 1910:
			case 1951:
				handleResult(taskData);
				break;
			case 1137:
				toast(R.string.id_succ);
				break;
			case 1901:
				submitButton.setEnabled(true);

				// Success opens password reset only when the payload holds a non-empty id; other
				// codes go to handleVerifyReturnCode.
				if (code == 0) {
					KeyValue rawId = (KeyValue) taskData.getPayload();
					String id = "";
					if (rawId != null
							&& !TextUtils.isEmpty(rawId.getValue()))
						id = rawId.getValue();

					if (!TextUtils.isEmpty(id)) {
						openResetPassword(id);
					}
				} else {
					handleVerifyReturnCode(code);
				}
				break;
			default:
				super.setData(requestId, taskData);
				break;
			}
		} else {
			super.setData(requestId, taskData);
		}
	}

	/**
	 * 验证返回码处理
	 * 
	 * @param code
	 *            返回码
	 */
	private void handleVerifyReturnCode(int code) {
		// Every code except -302 leads to handleRetry; -501 and -302 also reset the SMS state to
		// 0, and -302 reports the number as bound instead of retrying.
		if (code == -507
				|| code == -508
				|| code == -501
				|| code == -502
				|| code == -503) {
			if (code == -501)
				QuavovoApplication.setSmsState(0);

			handleRetry();
		} else if (code == -302) {
			QuavovoApplication.setSmsState(0);

			toast(R.string.mbno_binded);
		} else {
			handleRetry();
		}
	}

	/**
	 * 重新提交注册请求
	 */
	private void handleRetry() {
		// Reuses pendingCard from the last submit, so submit must have run; the name picks update
		// or register as in submit.
		if (StringUtils.isValid(name))
			TaskDispatcher.updateUserBySms(this, pendingCard, 1);
		else
			TaskDispatcher.registerUserBySms(this, pendingCard, 1);
	}

	/**
	 * 跳转到重置密码界面
	 * 
	 * @param rawId
	 *            用户帐号id
	 */
	private void openResetPassword(String rawId) {
		clearLoginCache();
		Intent intent = new Intent(this, ResetPWActivity.class);
		intent.putExtra("id", rawId);
		intent.putExtra("type", 0);
		startActivity(intent);
	}

	/**
	 * 清除登录缓存信息
	 */
	private void clearLoginCache() {
		final String mid = QuavovoApplication.prefs.getMid();
		// The user-info file is acted on only when a mid is stored.
		if (!TextUtils.isEmpty(mid))
			FileUtils.openFile(StoragePaths.userInfoFile);
	}

	/**
	 * json结果处理
	 * 
	 * @param taskData
	 */
	private void handleResult(TaskData taskData) {
		switch (type) {
		case 405:
			handleSimpleResult(taskData);
			break;
		case 406:
			// Mail results are saved only when a payload arrives, keeping verify state 1 unlike
			// handleRegisterResult; the close broadcast, current-user check and dialog 409 follow
			// either way.
			if (taskData != null && taskData.getPayload() != null) {
				CardStyle card = ((CardBundle) taskData.getPayload())
						.getCard();
				userId = card.getLocale();
				submittedCard = card;
				submittedCard.setAccount(info);
				submittedCard.setLoginName(info);
				submittedCard.setSubtitle(password);
				submittedCard.setVerifyState(1);
				saveUserData();
			}

			sendBroadcast(new Intent("com.quavovo.closemainactivity"));
			QuavovoApplication.getDataStore().ensureCurrentUser();
			showDialog(409);
			break;
		default:
			break;
		}
	}

	/**
	 * 手机注册结果处理，跳转至短信发送界面
	 * 
	 * @param taskData
	 *            返回数据
	 */
	private void handleSimpleResult(TaskData taskData) {
		// A null taskData shows the busy toast; otherwise the payload is cast to CardBundle and
		// passed on.
		if (taskData != null) {
			openSendMobile((CardBundle) taskData.getPayload());
		} else {
			toast(R.string.server_busy);
		}
	}

	@Override
	protected void initEvents() {
		// The radio tags equal the type codes switchType handles; the default phone check may
		// later be replaced by readIntent.
		mbnoRadio.setTag(405);
		mbnoRadio.setOnCheckedChangeListener(checkListener);
		mailRadio.setTag(406);
		mailRadio.setOnCheckedChangeListener(checkListener);
		midRadio.setTag(407);
		midRadio.setOnCheckedChangeListener(checkListener);
		agreeCheck.setOnCheckedChangeListener(new RegisterAgreeCheckedListener(this));

		mbnoRadio.setChecked(true);

		submitButton.setTag(310);
		submitButton.setOnClickListener(clickListener);
		agreementView.setTag(402);
		agreementView.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.mi_register);
		mbnoRadio = (RadioButton) findViewById(R.id.group_mbno);
		mailRadio = (RadioButton) findViewById(R.id.group_mail);
		midRadio = (RadioButton) findViewById(R.id.group_mid);
		agreeCheck = (CheckBox) findViewById(R.id.register_agree);
		agreeCheck.setChecked(agreed);
		agreementView = (TextView) findViewById(R.id.quavovo_register_agreement);
		submitButton = (Button) findViewById(R.id.register_submit);
	}

	/**
	 * 切换注册类型
	 * 
	 * @param switchType
	 *            注册类型
	 */
	protected void switchType(int switchType) {
		// Clearing every radio first leaves only the chosen one checked after the switch below.
		clearRadios();

		if (fragmentManager != null) {
			FragmentTransaction fLayout = fragmentManager.beginTransaction();

			hideFragments(fLayout);

			type = switchType;

			switch (switchType) {
			case 405:
				mbnoRadio.setChecked(true);

				// A fragment found by its tag, such as one restored with the activity, is shown
				// again; otherwise a new one is added under that tag into group_content.
				mbnoFragment = (MbnoRegisterFragment) fragmentManager
						.findFragmentByTag(mbnoType);
				if (mbnoFragment == null) {
					mbnoFragment = new MbnoRegisterFragment();
					fLayout.add(R.id.group_content, mbnoFragment,
							mbnoType);
				} else {
					fLayout.show(mbnoFragment);
				}
				break;
			case 406:
				mailRadio.setChecked(true);

				mailFragment = (RegMailFragment) fragmentManager
						.findFragmentByTag(mailType);
				if (mailFragment == null) {
					mailFragment = new RegMailFragment();
					fLayout.add(R.id.group_content, mailFragment,
							mailType);
				} else {
					fLayout.show(mailFragment);
				}
				break;
			case 407:
				midRadio.setChecked(true);

				midFragment = (RegMidFragment) fragmentManager
						.findFragmentByTag(midType);
				if (midFragment == null) {
					midFragment = new RegMidFragment();
					fLayout.add(R.id.group_content, midFragment,
							midType);
				} else {
					fLayout.show(midFragment);
				}
				break;
			default:
				break;
			}

			// commitAllowingStateLoss lets this commit run even after the activity state was
			// saved, accepting that the change may be lost on restore.
			fLayout.commitAllowingStateLoss();
		}
	}

	/**
	 * 清空注册方式的单选状态
	 */
	private void clearRadios() {
		mbnoRadio.setChecked(false);
		mailRadio.setChecked(false);
		midRadio.setChecked(false);
	}

	/**
	 * 隐藏Fragment
	 * 
	 * @param fLayout
	 *            Fragment事务
	 */
	private void hideFragments(FragmentTransaction fLayout) {
		if (mbnoFragment != null)
			fLayout.hide(mbnoFragment);

		if (mailFragment != null)
			fLayout.hide(mailFragment);

		if (midFragment != null)
			fLayout.hide(midFragment);
	}

}
