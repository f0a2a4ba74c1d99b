/*
 * Lets the user enter a new password twice and submit it, either to change the login password
 * (type 1, the default) or for first-time setup (type 0); the type switches the title and hint.
 * The account id and type are read from the intent after the views exist. submitPassword sends the
 * account, a preference value chosen by type, and password, and the reply reaches setData. On
 * success, 1133 runs onPasswordSaved and 1020 goes straight to login. Back and the up arrow both
 * open a confirmation dialog instead of leaving.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.dialog.ResetPasswordBackDialog;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.SetPwdView;
import com.quavovo.view.account.LabelEditText;
import com.manager.task.core.TaskData;

/**
 * 设置,修改密码
 */
public class ResetPWActivity extends BaseActivity {

	/**
	 * isConfirmed, isPwdValid, firstPwd and password are not assigned in this class;
	 * submitPassword sends whatever password holds.
	 */
	Button submitButton;

	private ActionBar actionBar;
	SetPwdView newPwdView, confirmPwdView;
	boolean isConfirmed, isPwdValid;

	String firstPwd = null, password;

	/**
	 * 帐号ID
	 */
	private String accountId = "";

	/**
	 * 修改密码：1；暗信初次设置：0
	 */
	private int resetType = 1;

	View.OnClickListener clickListener = new ResetPWClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pw);

		initViews();
		initEvents();
		// Runs after initViews because applyTypeTitle writes to the action bar and the
		// new-password view.
		readIntentArgs();
	}

	@Override
	protected void initViews() {
		// set the action bar
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setTitle(R.string.modify_pw);
		submitButton = (Button) findViewById(R.id.submit_next);

		// The old-password field is hidden in both modes.
		LabelEditText mipw = (LabelEditText) findViewById(R.id.chg_mipass_oldpass);
		mipw.setVisibility(View.GONE);

		newPwdView = (SetPwdView) findViewById(R.id.setpwd_view);
		confirmPwdView = (SetPwdView) findViewById(R.id.setpwd_view1);

		newPwdView.setPassHint(R.string.modify_pw_new_hint);
		confirmPwdView.setPassHint(R.string.confirm_new_password);
	}

	private void readIntentArgs() {
		if (getIntent().hasExtra("id")) {
			accountId = getIntent().getExtras().getString("id");
		}
		if (getIntent().hasExtra("type")) {
			// A missing or non-int type keeps the default of 1.
			resetType = getIntent().getIntExtra("type", 1);
		}
		applyTypeTitle();
	}

	private void applyTypeTitle() {
		switch (resetType) {
		case 0: // 设置暗信
			newPwdView.setPassHint(R.string.set_mipass);
			actionBar.setTitle(R.string.set_mipass_title);
			break;
		case 1: // 修改密码
			actionBar.setTitle(R.string.modify_pw);
			break;
		// Any other type keeps the change-password title set in initViews.
		default:
			break;
		}
	}

	protected void submitPassword() {
		// Type 0 sends the language index preference as the middle value; any other type sends the
		// app context preference.
		String lang = (resetType == 0) ? QuavovoApplication.prefs.getLanguageIndex() : QuavovoApplication.prefs.getAppContext();
		TaskDispatcher.runThreeStringRequestWithBar(this, accountId, lang, password);
	}

	@Override
	public void setData(int sequence, TaskData taskData) {
		int code = taskData.getReturnCode();

		if (code == 0) {
			// The close broadcast goes out on every successful reply, before the sequence is
			// checked.
			sendCloseBroadcast();
			switch (sequence) {
			// 修改密码成功
			case 1133:
				onPasswordSaved();
				break;
			case 1020:
				goLoginActivity();
				break;
			default:
				break;
			}

		} else {
			super.setData(sequence, taskData);
		}
	}

	private void onPasswordSaved() {
		switch (resetType) {
		case 0: // 暗信初次设置
			// Type 0 clears type-0 data and sends a follow-up request with the account and the new
			// password; type 1 clears type-1 data and opens login carrying the account id.
			QuavovoApplication.clearByType(0);
			toast(R.string.register_success);
			TaskDispatcher.runPairRequestWithBar(this, accountId, password, true);
			break;
		case 1: // 修改登录密码
			QuavovoApplication.clearByType(1);
			toast(R.string.modify_pw_success);
			goLoginActivityCarryAccount(true, accountId);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initEvents() {
		// The submit button's tag goes to the shared click listener, and each password field has
		// its own text listener.
		submitButton.setTag(327);
		submitButton.setOnClickListener(clickListener);

		newPwdView.setOnTextChangeListener(new ResetPWFirstStateListener(this));
		confirmPwdView.setOnTextChangeListener(new ResetPWSecondStateListener(this));
	}

	protected void confirmExit() {
		new ResetPasswordBackDialog().show(getSupportFragmentManager(), null);
	}

	@Override
	public void onBackPressed() {
		// Back never finishes directly; the dialog takes over.
		confirmExit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			confirmExit();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
