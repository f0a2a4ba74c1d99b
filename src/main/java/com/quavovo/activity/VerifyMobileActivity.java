/*
 * Drives a mobile-number verification screen in one of three modes chosen by the "type" extra:
 * registration, password reset or binding. On creation it reads the number from the intent and
 * sets the title. Unless the same number was already handled last time for that mode (remembered
 * in UserPrefs), it dispatches a code request through TaskDispatcher. Server replies arrive
 * asynchronously in setData, keyed by task id. Depending on the reply, it starts the resend
 * countdown, opens the next screen, logs in after registration, or asks for a fresh code. Clicks
 * and text changes are handled by separate listener classes that receive this activity.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardBundle;
import com.quavovo.model.CardStyle;
import com.quavovo.model.ProfileInfo;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.util.ResendCodeTimer;
import com.quavovo.util.StringUtils;
import com.quavovo.util.UserPrefs;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.SetPwdView;
import com.melmerix.util.PhoneValidator;
import com.manager.task.constant.ExtendedParamKeys;
import com.manager.task.core.TaskData;

/**
 * Mobile number verification for registration, password reset and binding.
 **/
public class VerifyMobileActivity extends BaseActivity {

	private ActionBar actionBar;
	Button submitButton;

	/** Mobile number being verified */
	String mobile = "";
	/**
	 * Card adopted by setMobileInfo from a 1017 or 1950 reply; the 1096 branch later logs in with
	 * its title and subtitle.
	 */
	CardStyle mobileInfo;
	CardBundle mobileData;
	/** Verification code */
	private String verifyCode;
	EditText verifyCodeEt;
	Button getMobileCode;
	/** Get verification code timer */
	private ResendCodeTimer mNoDownCountDown;

	private TextView mobileTV;
	/**
	 * True only when a "mobile" extra arrived in registration mode; finishWithResult then opens
	 * the main screen instead of returning the number as a result.
	 */
	private boolean hasMobile = false;

	AlertDialog alertDialog;

	SetPwdView setPwdView;
	View rootView;

	String pendingText;

	/**
	 * Mode read from the "type" extra and compared with TYPE_REGISTER (0), TYPE_RESET_PASSWORD (1)
	 * and TYPE_BIND (2); any other value matches no branch, so no code is requested and no title
	 * is set.
	 */
	int verifyType = 0;
	public static int TYPE_REGISTER = 0;
	public static int TYPE_RESET_PASSWORD = TYPE_REGISTER + 1;
	public static int TYPE_BIND = TYPE_RESET_PASSWORD + 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_mobile);
		initViews();
		initEvents();
		initCloseReceiver();
	}

	@Override
	protected void initViews() {
		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt yields 0 when the key is absent, so a missing "type" means registration.
		verifyType = bundle.getInt("type");
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		submitButton = (Button) findViewById(R.id.submit_next_verification);
		submitButton.setEnabled(true);

		mobile = getIntent().getStringExtra("mobile");

		// Must run after actionBar and submitButton are assigned, because it sets the title and,
		// for password reset, the button text.
		checkStoredMobile();

		verifyCodeEt = (EditText) findViewById(R.id.mbno_code);
		mobileTV = (TextView) findViewById(R.id.tv_register_mobile_num);
		if (getIntent().hasExtra("mobile")
				&& verifyType == TYPE_REGISTER) {
			hasMobile = true;
		}
		// Any dashes the formatter puts into the number are shown as spaces.
		String formattedMobile = PhoneNumberParser.formatMobile(mobile)
				.replace("-", " ");
		mobileTV.setText(formattedMobile);
		getMobileCode = (Button) findViewById(R.id.mbno_next);
		getMobileCode.setEnabled(true);

		verifyCodeEt.setVisibility(View.VISIBLE);
		setPwdView = (SetPwdView) findViewById(R.id.setpwd_view);

		// Password fields appear only when registering, which is the case where checkPasswordValid
		// reads setPwdView.
		if (verifyType == TYPE_REGISTER) {
			setPwdView.setVisibility(View.VISIBLE);
		} else {
			setPwdView.setVisibility(View.GONE);
		}

	}

	/**
	 * Sets the title and requests a code only if the number differs from the
	 * stored one.
	 */
	public void checkStoredMobile() {
		UserPrefs sp = new UserPrefs(this);
		if (verifyType == TYPE_REGISTER) {
			actionBar.setTitle(R.string.t_register_title);
			// Each mode keeps its own remembered number, so reopening the screen for the same
			// number does not send a second code; the number is stored only after the request is
			// dispatched.
			if (!mobile.equals(sp.getLastBindMobileFallback())) {
				sendVerificationCode();
				sp.setLastBindMobileFallback(mobile);
			}
		} else if (verifyType == TYPE_BIND) {
			actionBar.setTitle(R.string.t_verify_mobile);
			if (!mobile.equals(sp.getLastBindMobile())) {
				sendVerificationCode();
				sp.setLastBindMobile(mobile);
			}
		} else if (verifyType == TYPE_RESET_PASSWORD) {
			actionBar.setTitle(R.string.t_verify_mobile);
			submitButton.setText(R.string.next);
			if (!mobile.equals(sp.getLastForgetMobile())) {
				sendVerificationCode();
				sp.setLastForgetMobile(mobile);
			}
		}
	}

	protected void sendVerificationCode() {
		if (verifyType == TYPE_REGISTER) {
			// Registration reads the number from the extras rather than the mobile field; the
			// footer of the new card carries it to dispatchMobileRequest.
			CardStyle mobileInfo = new CardStyle();
			mobileInfo.setFooter(getIntent().getExtras().getString(
					"mobile"));
			dispatchMobileRequest(mobileInfo);
		} else if (verifyType == TYPE_BIND) {
			// For binding, if the configured channel sent the request the get-code button is
			// disabled; otherwise a normal SMS code is requested.
			boolean sent = sendViaConfiguredChannel();
			if (sent) {
				getMobileCode.setEnabled(false);
			} else {
				requestVerifyCode();
			}
		} else if (verifyType == TYPE_RESET_PASSWORD) {
			TaskDispatcher.sendResetPasswordCode(
					this,
					getIntent().getExtras().getString(
							"mobile"), 0);
		}
	}

	/**
	 * Check entered password
	 * 
	 * @return true if password valid
	 */
	protected boolean checkPasswordValid() {
		// The code is checked first; then an empty password shows hint_pw_err and one shorter than
		// 6 characters shows hint_pw_short, e.g. "abc12" (5) fails and "abc123" passes.
		if (!validateCodeWithHint()) {
			return false;
		} else {
			String pwd = setPwdView.getPwd();
			if (TextUtils.isEmpty(pwd)) {
				toastBlackBackground(R.string.hint_pw_err);
				return false;
			} else if (pwd.length() < 6) {
				toastBlackBackground(R.string.hint_pw_short);
				return false;
			}
		}
		return true;
	}

	/**
	 * 校验验证码
	 * 
	 * @return 校验成功 true 校验失败 false
	 */
	protected boolean validateCodeWithHint() {
		// The trimmed code is kept in verifyCode; it must be non-empty and pass
		// PhoneValidator.isDigits.
		verifyCode = verifyCodeEt.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			CustomToast.makeCustomTextResource(getApplicationContext(),
					R.string.mbno_sms_vcode_hint, Toast.LENGTH_SHORT).show();
			return false;
		}
		boolean isCodeRight = PhoneValidator.isDigits(verifyCode);
		if (!isCodeRight) {
			CustomToast.makeCustomTextResource(getApplicationContext(),
					R.string.code_must_no, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so every dialog request builds the "number already bound" prompt,
		// offering login with that number or entry of another one.
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		View dialogView = View.inflate(this, R.layout.view_alert_common, null);
		TextView messageView = (TextView) dialogView
				.findViewById(R.id.message_tv);
		// 手机号码已绑定的提示
		builder.setTitle(R.string.hint);
		messageView.setText(R.string.mbno_binded);
		builder.setNegativeButton(R.string.login_use_mbno,
				new LoginRedirectListener(this));
		builder.setPositiveButton(R.string.input_again,
				new VerifyMobileDismissListener(this));

		alertDialog = builder.create();
		alertDialog.setView(dialogView, 0, 0, 0, 0);
		return alertDialog;
	}

	@Override
	public void setData(int taskId, TaskData data) {
		// Replies get through on return code 0, on -506, or for task 1901 with any code; all
		// others go to BaseActivity's handling.
		if (data.getReturnCode() == 0
				|| data.getReturnCode() == -506
				|| taskId == 1901) {
			switch (taskId) {
			case 1017:
			case 1950:
				mobileData = (CardBundle) data.getPayload();
				setMobileInfo(mobileData.getCard());

				toast(R.string.sms_hint);

				// A code was sent, so the get-code button is handed to a 90-second countdown that
				// ticks once per second.
				mNoDownCountDown = new ResendCodeTimer(90000, 1000, this,
						getMobileCode);
				mNoDownCountDown.start();
				break;
			case 1050:
				// Without direct SMS support, the payload is a profile and the user moves to
				// SendMobileActivity with type 2 and the number as footer; with it, a 60-second
				// countdown starts instead.
				if (!PhoneNumberParser.isDirectSmsSupported()) {
					ProfileInfo profile = (ProfileInfo) data.getPayload();
					if (profile != null) {
						CardBundle card = new CardBundle();
						card.setProfile(profile);
						CardStyle cardStyle = new CardStyle();

						// 填入手机号码
						cardStyle.setFooter(mobile);

						card.setCard(cardStyle);
						Intent intent = new Intent(this, SendMobileActivity.class);
						intent.putExtra("data", card);
						intent.putExtra("type", 2);
						startActivity(intent);
					} else {
						toast(R.string.server_busy);
					}
				} else {
					toast(R.string.sms_hint);

					mNoDownCountDown = new ResendCodeTimer(60000, 1000, this,
							getMobileCode);
					mNoDownCountDown.start();
				}
				break;
			case 1051:
				toast(R.string.bind_mbno_succ);

				finishWithResult();
				break;
			case 1096:
				toast(R.string.register_success);

				int mipianId = (Integer) data.getPayload();
				// Relies on mobileInfo having been set earlier by a 1017 or 1950 reply through
				// setMobileInfo.
				TaskDispatcher.login(this, mobileInfo.getTitle(), mobileInfo.getSubtitle(),
						true);

				toast(R.string.register_success);
				sendCloseBroadcast();
				break;
			case 1131:
				// 有效时间1分钟
				mNoDownCountDown = new ResendCodeTimer(60000, 1000, this,
						getMobileCode);
				mNoDownCountDown.start();

				if (data.getReturnCode() == 0) {
					toast(R.string.authcode_sended);
				} else {
					toast(R.string.mbno_bound_no);
					finish();
				}
				break;
			case 1132:
				if (data.getReturnCode() == 0) {
					Intent intent = new Intent(this, ResetPWActivity.class);
					intent.putExtra("id", mobile);
					intent.putExtra("type", 1);
					startActivity(intent);
				} else {
					// A -506 reply for 1132 is passed to BaseActivity's handling instead of
					// opening ResetPWActivity.
					super.setData(taskId, data);
				}
				break;
			case 1901:
				// Every 1901 reply re-enables the get-code button. Code 0 finishes the screen;
				// -507, -508, -501, -502 and -503 request a new code; -302 shows the bound hint;
				// any other code also requests a new code.
				getMobileCode.setEnabled(true);
				if (data.getReturnCode() == 0) {
					finishWithResult();

					// finish() does not stop this method, so the type-2 cache is still cleared
					// after the screen is told to close.
					QuavovoApplication.clearByType(2);
				} else if (data.getReturnCode() == -507
						|| data.getReturnCode() == -508
						|| data.getReturnCode() == -501
						|| data.getReturnCode() == -502
						|| data.getReturnCode() == -503) {
					// 这些错误码需要重新申请验证码
					if (data.getReturnCode() == -501) {
						QuavovoApplication.clearByType(2);
					}
					requestVerifyCode();
				} else if (data.getReturnCode() == -302) {
					QuavovoApplication.clearByType(2);

					toast(R.string.mbno_binded);
				} else {
					// 其他返回码，重新发一个验证码
					requestVerifyCode();
				}
				break;
			default:
				break;
			}
		} else {
			super.setData(taskId, data);
		}
	}

	/**
	 * 保存手机号码信息
	 * 
	 * @param mobileInfo
	 */
	public void setMobileInfo(CardStyle mobileInfo) {
		// Keeps a reference to the passed card and changes it in place: font name and title both
		// become the number, with one row.
		this.mobileInfo = mobileInfo;
		mobileInfo.setFontName(mobile);
		mobileInfo.setTitle(mobile);
		mobileInfo.setRows(1);
	}

	/**
	 * 重新申请绑定手机的验证码
	 */
	private void requestVerifyCode() {
		// verifySource is 1 when direct SMS is unsupported and 0 otherwise; the request uses the
		// mobile field and a fixed 1 as its third argument.
		int verifySource = !PhoneNumberParser
				.isDirectSmsSupported() ? 1
				: 0;

		CardStyle mobileInfo = new CardStyle();
		mobileInfo.setFooter(getIntent().getExtras().getString(
				"mobile"));
		TaskDispatcher.sendBindMobileCode(this, mobile, 1,
				verifySource);
	}

	private void finishWithResult() {
		// Only hasMobile chooses between opening the main screen and returning the number as the
		// RESULT_OK extra "mobile"; the screen closes in both cases.
		if (hasMobile) {
			goMainActivity();
		} else {
			Intent data = new Intent();
			data.putExtra("mobile", mobile);
			setResult(RESULT_OK, data);
		}
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 closes this screen with RESULT_OK, whatever result code the child
		// returned.
		if (requestCode == 2) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Built during construction, so it exists before initEvents attaches it; the listener tells
	 * the buttons apart by their tags.
	 */
	View.OnClickListener clickListener = new VerifyMobileClickListener(this);
	TextWatcher textWatcher = new ButtonEnableWatcher(this);

	@Override
	protected void initEvents() {
		verifyCodeEt.addTextChangedListener(new ButtonClickableWatcher(this));

		// Tag 316 marks the get-code button and 327 the submit button for the shared click
		// listener.
		getMobileCode.setTag(316);
		getMobileCode.setOnClickListener(clickListener);

		submitButton.setTag(327);
		submitButton.setOnClickListener(clickListener);
	}

	private void dispatchMobileRequest(CardStyle mobileInfo) {
		// An absent or empty invite code sends a registration code request; a non-empty one sends
		// a mobile code request instead.
		String inviteCode = getIntent().hasExtra(
				ExtendedParamKeys.sInviteCode) ? getIntent().getExtras()
				.getString(ExtendedParamKeys.sInviteCode) : "";
		if (StringUtils.isEmpty(inviteCode)) {
			TaskDispatcher.requestRegisterCode(this, mobileInfo, 0);
		} else {
			TaskDispatcher.requestMobileCode(this, mobileInfo, 0);
		}
	}

	/**
	 * 提交验证码
	 */
	protected void submitVerifyCode() {
		// Sends the raw field text, unlike the validators, which trim it first.
		TaskDispatcher.checkVerifyCode(this,
				verifyCodeEt.getText().toString());
	}

	/**
	 * Verifies the binding with the stored values 103 and 104 if both are set.
	 * 
	 * @return true if the request was sent
	 */
	private boolean sendViaConfiguredChannel() {
		String appVerifyCode = QuavovoApplication.getDatabase().getConfigItem(103).getValue();
		String appVerifyNo = QuavovoApplication.getDatabase().getConfigItem(104).getValue();
		// Both config items 103 and 104 must be non-empty; only the value of 103 is sent, together
		// with an empty number and a fixed 1.
		if (!TextUtils.isEmpty(appVerifyCode)
				&& !TextUtils.isEmpty(appVerifyNo)) {
			TaskDispatcher.verifyBindMobile(this, "", appVerifyCode, 1);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 校验验证码
	 * 
	 * @return 校验成功 true 校验失败 false
	 */
	protected boolean validateCode() {
		// Makes the same checks as validateCodeWithHint but shows them through toast() and does
		// not store the code in verifyCode.
		String code = verifyCodeEt.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			toast(R.string.mbno_sms_vcode_hint);
			return false;
		} else {
			boolean isCodeRight = PhoneValidator.isDigits(code);
			if (!isCodeRight) {
				toast(R.string.code_must_no);
				return false;
			}
		}
		return true;
	}
}
