/*
 * Drives a registration screen where the user signs up with a mobile number, a mail address or a
 * plain ID, picked with three radio buttons. Checking a radio button calls switchActivity, which
 * puts the matching input view into contentLayout and records the mode in iPosition. The submit
 * handler reads iPosition to validate the fields and build a User for Communication.register.
 * Server replies come back through setData, which either shows the captcha image, fills the branch
 * spinner or continues through registerSuccess. From there the flow moves to the next screen or
 * shows dialogs created in onCreateDialog.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.R;
import com.quavovo.adapter.BranchAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.ExtraName;
import com.quavovo.entity.RegisterObj;
import com.quavovo.entity.ServerBranch;
import com.quavovo.entity.SysConfig;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.User;
import com.quavovo.provider.Communication;
import com.quavovo.util.CharUtil;
import com.quavovo.view.ComActionBar;
import com.quavovo.view.CustomAlertDialog;
import com.quavovo.view.CustomToast;
import com.quavovo.view.register.MailView;
import com.quavovo.view.register.MbnoView;
import com.quavovo.view.register.MidView;

import java.util.ArrayList;

public class RegisterGroupActivity extends BaseActivity {
	private AlertDialog alertDialog;
	private Spinner mSpinnerServer;
	private BranchAdapter mBranchAdapter;
	private EditText mi_pass, re_mipass, mi_code;
	private ImageView iv_auth;
	private Button btn_submit;
	private TextView tv_agreement, tv_chg;
	private CheckBox cb_agree;

	private ComActionBar mActionBar;

	private MbnoView mbnoView;
	private MailView mailView;
	private MidView midView;
	private RadioButton rb_mbno, rb_mail, rb_aid;
	private LinearLayout contentLayout;
	// 用户所选分支机构
	private ServerBranch mBranch;

	// 注册返回数据
	private String mUserId = null;
	private int mUserNo;
	private User mRegisterResult;

	private String str_id, str_pass, str_repass, str_code;

	/** 是否同意网络协议 */
	private boolean isAgree = true;
	/** 当前所选注册方式 */
	private int iPosition = -1;

	/**
	 * Order matters: views must exist before initEvents wires listeners, and initEvents ends by
	 * checking the mobile radio button, so the mobile input is already shown before the first
	 * captcha request is sent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_group);
		initViews();
		initEvents();
		getData();
		getCode();
		initCloseReceiver();
	}

	/**
	 * The branch comes only from the launching Intent; without ExtraName.BRANCH, mBranch stays
	 * null and checkBranch later stops every submit silently.
	 */
	private void getData() {
		if (getIntent().hasExtra(ExtraName.BRANCH)) {
			mBranch = (ServerBranch) getIntent().getSerializableExtra(
					ExtraName.BRANCH);
		}
		if (!TextUtils.isEmpty(str_id)) {
			upView();
		}
	}

	/**
	 * Picks the mode from the format of str_id: mail first, then a mobile number, else plain ID.
	 * Checking the radio button fires its listener, which swaps the content view through
	 * switchActivity before the value is written into it.
	 */
	private void upView() {
		if (CharUtil.CheckEmail(str_id)) {
			rb_mail.setChecked(true);
			mailView.setAid(str_id);
		} else if (CharUtil.checkCNMbno(str_id)) {
			rb_mbno.setChecked(true);
			String sMbno = CharUtil.getCNMbno(str_id);
			mbnoView.setAid(sMbno);
		} else {
			rb_aid.setChecked(true);
			midView.setAid(str_id);
		}
	}

	private void getCode() {
		Communication.getImageCode(this);
	}

	/**
	 * Called from the radio listeners with the button's mode tag: 405 for mobile, 406 for mail,
	 * 407 for ID. iPosition is updated even for an unknown tag, which leaves the content area
	 * empty. Removing all children first keeps exactly one input view in contentLayout.
	 */
	protected void switchActivity(int tag) {
		contentLayout.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		iPosition = tag;
		switch (tag) {
		case 405:
			// 手机号注册
			rb_mbno.setChecked(true);
			rb_mail.setChecked(false);
			rb_aid.setChecked(false);
			mbnoView.getView().clearFocus();
			contentLayout.addView(mbnoView.getView(), lp);
			// Both password fields are wiped on every mode switch, so a switch mid-entry forces
			// the user to retype them.
			setEditText();
			break;

		case 406:
			// 邮箱注册
			rb_mbno.setChecked(false);
			rb_mail.setChecked(true);
			rb_aid.setChecked(false);
			mailView.getView().clearFocus();
			contentLayout.addView(mailView.getView(), lp);
			setEditText();
			break;

		case 407:
			// ID注册
			rb_mbno.setChecked(false);
			rb_mail.setChecked(false);
			rb_aid.setChecked(true);
			midView.getView().clearFocus();
			contentLayout.addView(midView.getView(), lp);
			setEditText();
			break;
		default:
			break;
		}
		contentLayout.requestFocus();
	}

	private void setEditText() {
		mi_pass.setText("");
		re_mipass.setText("");
	}

	/**
	 * 显示验证码图片
	 */
	public void setImageCode(String codeBase64) {
		// The reply is a Base64 image. If the bytes are not a decodable image, decodeByteArray
		// yields null and the ImageView is left blank.
		byte[] data = Base64.decode(codeBase64, Base64.DEFAULT);
		Bitmap code = BitmapFactory.decodeByteArray(data, 0, data.length);
		iv_auth.setImageBitmap(code);
	}

	/**
	 * 手机号、邮箱、迷你ID合法则，申请
	 */
	protected void tryApplyId() {
		// 检查格式
		if (!checkId()) {
			return;
		}
		// Only a non-empty id is required here; the availability answer arrives later through
		// setData.
		Communication.checkUser(this, str_id);
	}

	/** 注册 */
	protected void next() {
		// Checks run in a fixed order: id, captcha, password, confirmation, agreement, branch. The
		// first failure stops the submit, and only some checks show a message; an empty id or
		// missing branch returns silently.
		if (!checkId()) {
			return;
		}
		if (!checkCode()) {
			return;
		}
		if (!checkPass()) {
			return;
		}
		if (!checkRePass()) {
			return;
		}
		if (!checkIfAgree()) {
			return;
		}
		if (!checkBranch()) {
			return;
		}
		User user = new User();
		// The same str_id goes into a different User field depending on the mode; any other
		// iPosition sends a User with none of the three set.
		switch (iPosition) {
		case 405:
			user.setsMobile(str_id);
			break;
		case 406:
			user.setsMail(str_id);
			break;
		case 407:
			user.setsName(str_id);
			break;
		default:
			break;
		}
		user.setsPassword(str_pass);
		user.setsImagecode(str_code);
		user.setiBranchcode(mBranch.getiBranchCode());
		Communication.register(this, user, 1);
	}

	protected boolean checkId() {
		// Reads the id from whichever input view the current mode shows and caches it in str_id,
		// which later feeds the dialogs and registerSuccess.
		switch (iPosition) {
		case 405:
			str_id = mbnoView.getString();
			break;
		case 406:
			str_id = mailView.getString();
			break;
		case 407:
			str_id = midView.getString();
			break;
		default:
			break;
		}
		if (TextUtils.isEmpty(str_id)) {
			return false;
		}
		return true;
	}

	protected boolean checkBranch() {
		if (mBranch != null) {
			return true;
		}
		return false;
	}

	protected boolean checkPass() {
		str_pass = mi_pass.getText().toString().trim();
		if (TextUtils.isEmpty(str_pass)) {
			CustomToast.makeText(this, R.string.regis_pass_hint,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// Length is counted after trim, so "  abc12  " counts 5 characters and is rejected as too
		// short.
		if (str_pass.length() < 6) {
			CustomToast.makeText(this, R.string.regis_pass_short,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	protected boolean checkRePass() {
		// str_pass is re-read instead of reusing the value from checkPass, so this check also
		// holds when called on its own.
		str_pass = mi_pass.getText().toString().trim();
		str_repass = re_mipass.getText().toString().trim();
		if (TextUtils.isEmpty(str_repass)) {
			CustomToast.makeText(this, R.string.regis_repass_hint,
					Toast.LENGTH_SHORT).show();
			re_mipass.requestFocus();
			return false;
		}
		if (!str_repass.equals(str_pass)) {
			CustomToast.makeText(this, R.string.pass_alert, Toast.LENGTH_SHORT)
					.show();
			mi_pass.requestFocus();
			return false;
		}
		return true;
	}

	protected boolean checkCode() {
		str_code = mi_code.getText().toString().trim();
		if (TextUtils.isEmpty(str_code)) {
			CustomToast.makeText(this, R.string.hint_auth_code,
					Toast.LENGTH_SHORT).show();
			mi_code.requestFocus();
			return false;
		}
		return true;
	}

	private boolean checkIfAgree() {
		if (!isAgree) {
			CustomToast
					.makeText(this, R.string.hint_regis_agree, Toast.LENGTH_SHORT)
					.show();
		}
		return isAgree;
	}

	/**
	 * Builds managed dialogs for showDialog ids 400, 408, 405, 406 and 409, each with the common
	 * title/message layout. The dismiss button and the button handlers close the dialog through
	 * the alertDialog field, which is reassigned at the end of every call.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		View customView = LayoutInflater.from(this).inflate(
				R.layout.view_alert_common, null);
		TextView tv_title = (TextView) customView.findViewById(R.id.title_tv);
		TextView tv_message = (TextView) customView
				.findViewById(R.id.message_tv);
		Button btn_dismiss = (Button) customView
				.findViewById(R.id.dismiss_btn);
		btn_dismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		switch (id) {
		case 400:
			tv_title.setText(R.string.mi_rule_nolink);
			tv_message.setText(R.string.mi_rule_detail);
			tv_message.setGravity(Gravity.LEFT);
			builder.setPositiveButton(R.string.ok, null);
			break;

		case 408:
			tv_title.setText(R.string.mi_pass_rule_nolink);
			tv_message.setText(R.string.mi_pass_rule_detail);
			builder.setPositiveButton(R.string.ok, null);
			break;

		case 405:
			tv_title.setText(R.string.hint);
			tv_message.setText(R.string.mbno_binded);
			builder.setPositiveButton(R.string.login_use_mbno,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									RegisterGroupActivity.this,
									LoginActivity.class);
							// Passes str_id without its first five characters; an id shorter than
							// five characters makes substring throw.
							intent.putExtra("mobile",
									str_id.substring(5));
							startActivityForResult(intent, 2);
							alertDialog.dismiss();
						}
					});
			builder.setNegativeButton(R.string.input_again,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					});
			break;

		case 406:
			tv_title.setText(R.string.hint);
			tv_message.setText(R.string.mail_binded);
			builder.setPositiveButton(R.string.mail_login,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									RegisterGroupActivity.this,
									LoginActivity.class);
							intent.putExtra("mobile", str_id);
							startActivityForResult(intent, 1);
							alertDialog.dismiss();
						}
					});
			builder.setNegativeButton(R.string.input_again,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					});
			break;
		case 409:
			tv_title.setText(R.string.hint);
			tv_message.setText(R.string.mail_reg_succ);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
							// Broadcasts close before moving on, so other registration screens
							// listening through the close receiver finish with this one.
							sendCloseBroadcast();
							goLoginActivity();
						}
					});
			break;
		default:
			break;
		}
		alertDialog = builder.create();
		alertDialog.setView(customView, 0, 0, 0, 0);
		return alertDialog;
	}

	/**
	 * Stores the server's user id and number, then fills the returned User with the typed id and
	 * password and auto-login flag 1 for local storage. Mobile mode hands the whole result to
	 * SendMobileActivity with type 0. Mail mode saves locally and shows dialog 409. ID mode sets
	 * the per-user DB helper, saves, opens BindActivity, returns -1 (RESULT_OK), broadcasts close
	 * and finishes.
	 */
	public void registerSuccess(RegisterObj result) {
		User user = result.getUser();
		mUserId = user.getsUserId();
		mUserNo = user.getiUserno();
		mRegisterResult = user;
		mRegisterResult.setsUser(str_id);
		mRegisterResult.setsAid(str_id);
		mRegisterResult.setsPassword(str_pass);
		mRegisterResult.setiAutoLogin(1);
		switch (iPosition) {
		case 405:
			Intent intent_send = new Intent(this, SendMobileActivity.class);
			intent_send.putExtra(ExtraName.DATA, result);
			intent_send.putExtra(ExtraName.TYPE, 0);
			startActivity(intent_send);
			break;
		case 406:
			writeInfo();
			showDialog(409);
			break;
		case 407:
			QuavovoApplication.setDBHelperUser(mUserId);
			writeInfo();
			Intent intent_branch = new Intent(this, BindActivity.class);
			startActivity(intent_branch);
			setResult(-1);
			sendCloseBroadcast();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the user row and a SysConfig of type 1 holding the user id into the common database;
	 * mUserId and mRegisterResult must already be set by registerSuccess.
	 */
	public void writeInfo() {
		SysConfig sc = new SysConfig();
		sc.setiType(1);
		sc.setsValue(mUserId);
		QuavovoApplication.getDBHelperCommon().insertUser(mRegisterResult);
		QuavovoApplication.getDBHelperCommon().insertSysConfig(sc);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Finishes only for request code 0 with RESULT_OK; the login screens opened from the
		// dialogs use codes 1 and 2, so their results pass straight to the superclass.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setData(int taskID, TaskData data) {
		int code = data.getResultCode();
		// Result code 0 and -506 are both handled as success here; any other code is left to
		// BaseActivity.setData.
		if (code == 0 || code == -506) {
			switch (taskID) {
			case 1044:
				setImageCode((String) data.getData());
				break;
			case 1017:
				registerSuccess((RegisterObj) data.getData());
				break;
			case 1028:
				toast(R.string.id_succ);
				break;
			case 1126:
				// Each branch-list reply replaces the adapter, so the spinner shows only the
				// latest list.
				mBranchAdapter = new BranchAdapter(mContext,
						(ArrayList<ServerBranch>) data.getData());
				mSpinnerServer.setAdapter(mBranchAdapter);
				break;
			default:
				break;
			}
		} else {
			super.setData(taskID, data);
		}
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initViews() {
		mActionBar = (ComActionBar) findViewById(R.id.actionbar);
		mActionBar.setBackEnable();
		mActionBar.setTitle(R.string.mi_register);
		mActionBar.setAlertBackgroud(R.color.countyellow);
		mActionBar.setAlertText(R.string.mbno_chinese_hint);
		mSpinnerServer = (Spinner) findViewById(R.id.spinner_server);
		mi_pass = (EditText) findViewById(R.id.set_mipass);
		re_mipass = (EditText) findViewById(R.id.re_mipass);
		mi_code = (EditText) findViewById(R.id.re_image_code);
		iv_auth = (ImageView) findViewById(R.id.img_authcode);
		// Click targets are told apart by Integer tags read in clickListener: 403 reloads the
		// captcha, 210 submits, 402 opens the agreement, 404 is the content area.
		iv_auth.setTag(Integer.valueOf(403));
		iv_auth.setOnClickListener(clickListener);
		btn_submit = (Button) findViewById(R.id.register_submit);
		btn_submit.setTag(Integer.valueOf(210));
		btn_submit.setOnClickListener(clickListener);
		tv_chg = (TextView) findViewById(R.id.chg_authcode);
		tv_agreement = (TextView) findViewById(R.id.register_agreement);
		tv_chg.setTag(Integer.valueOf(403));
		tv_chg.setOnClickListener(clickListener);
		tv_agreement.setTag(Integer.valueOf(402));
		tv_agreement.setOnClickListener(clickListener);

		mbnoView = new MbnoView(getApplicationContext(), clickListener);
		mailView = new MailView(getApplicationContext());
		midView = new MidView(getApplicationContext(), clickListener);
		rb_mbno = (RadioButton) findViewById(R.id.group_mbno);
		rb_mail = (RadioButton) findViewById(R.id.group_mail);
		rb_aid = (RadioButton) findViewById(R.id.group_mid);
		contentLayout = (LinearLayout) findViewById(R.id.group_content);
		contentLayout.requestFocus();
		contentLayout.setTag(Integer.valueOf(404));
		contentLayout.setOnClickListener(clickListener);

		cb_agree = (CheckBox) findViewById(R.id.register_agree);
		// Syncs the checkbox with isAgree's default of true before the listener exists, so this
		// call does not run the listener.
		cb_agree.setChecked(isAgree);
	}

	@Override
	protected void initEvents() {
		rb_mbno.setTag(Integer.valueOf(405));
		rb_mbno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					switchActivity(405);
				}
			}
		});
		rb_mail.setTag(Integer.valueOf(406));
		rb_mail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					switchActivity(406);
				}
			}
		});
		rb_aid.setTag(Integer.valueOf(407));
		rb_aid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					switchActivity(407);
				}
			}
		});
		cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isAgree = isChecked;
			}
		});
		// Runs after the listeners are set, so it triggers switchActivity(405) and shows the
		// mobile input as the starting mode.
		rb_mbno.setChecked(true);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Unboxes the tag directly; any view registered with this listener without an Integer
			// tag would throw here. Every view wired in initViews and initEvents has one.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 403:
				// 更换图片验证码
				getCode();
				break;
			case 400:
				showDialog(400);
				break;
			case 408:
				showDialog(408);
				break;

			case 402:
				// 在线服务协议
				Intent intent = new Intent(RegisterGroupActivity.this,
						AgreeActivity.class);
				startActivity(intent);
				break;

			case 210:
				// 注册下一步
				next();
				break;

			case 401:
				// 检查用户名可用性
				tryApplyId();
				break;

			case 404:
				// 切换软键盘状态
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				break;
			default:
				break;
			}
		}
	};
}
