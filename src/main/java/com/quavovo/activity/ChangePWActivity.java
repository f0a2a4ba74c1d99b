/*
 * Lets the user change the password. initViews hides the confirm view and the tip and sets the
 * input hints. initEvents hands this activity to ChangePwSubmitListener, PasswordTextWatcher and
 * SwitchChangeListener. validateInput checks the old password, and submitNewPassword sends
 * oldPassword and newPassword through TaskDispatcher.modifyPassword. The reply for task 1052
 * reaches setData. updateSubmitState enables the submit button only when both validity flags are
 * true.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.SetPwdView;
import com.quavovo.view.account.LabelEditText;
import com.manager.task.core.TaskData;

/**
 * 修改密码界面
 *
 */
public class ChangePWActivity extends BaseActivity {

	// 密码差错提示
	private TextView tipText;
	// 旧密码输入框
	private LabelEditText oldPwdEdit;
	// 新密码新建视图
	SetPwdView newPwdView;
	// 确认密码新建视图
	private SetPwdView confirmPwdView;
	// 提交按钮
	private Button submitButton;
	private ActionBar actionBar;

	private String oldPassword = null;
	String newPassword = null;

	/**
	 * Both flags start false, so updateSubmitState keeps submit disabled until each one is set.
	 */
	boolean newPwdValid = false;
	boolean confirmPwdValid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pw);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.modify_pw);
		oldPwdEdit = (LabelEditText) findViewById(R.id.chg_mipass_oldpass);
		newPwdView = (SetPwdView) findViewById(R.id.setpwd_view);
		confirmPwdView = (SetPwdView) findViewById(R.id.setpwd_view1);
		confirmPwdView.setVisibility(View.GONE);
		tipText = (TextView) findViewById(R.id.title_tip);
		tipText.setVisibility(View.GONE);
		submitButton = (Button) findViewById(R.id.submit_next);
		oldPwdEdit.setEditTextHint(R.string.modify_pw_old_hint);
		newPwdView.setPassHint(R.string.modify_pw_new_hint);
	}

	protected void submitNewPassword() {
		TaskDispatcher.modifyPassword(this, oldPassword, newPassword);
	}

	/**
	 * Stores the trimmed text in oldPassword as a side effect, so submitNewPassword sends the
	 * trimmed value. For example, "  abc12 " becomes "abc12", which has 5 characters and fails
	 * with the too-short toast. Empty input gets the hint toast instead. Both failures return
	 * focus to the old-password field.
	 */
	final boolean validateInput() {
		oldPassword = oldPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(oldPassword)) {
			toast(R.string.regis_pass_hint);
			oldPwdEdit.requestFocus();
			return false;
		} else if (oldPassword.length() < 6) {
			toast(R.string.regis_pass_short);
			oldPwdEdit.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public void goLoginActivity() {
		TaskDispatcher.goLogin(this);
	}

	@Override
	public void setData(int taskId, TaskData data) {
		int returnCode = data.getReturnCode();
		// -905 is kept out of BaseActivity's error handling so that task 1052 can report a wrong
		// old password. For any other task, -905 falls to the default branch and is ignored.
		if (returnCode != 0 && returnCode != -905) {
			super.setData(taskId, data);
		} else {
			switch (taskId) {
			case 1052:
				if (data.getReturnCode() == 0) {
					// On success, the close broadcast goes out before BaseActivity's
					// goLoginActivity(true) overload runs. The no-argument override above is not
					// the one called here.
					sendCloseBroadcast();
					goLoginActivity(true);
					toast(R.string.modify_pw_success);
				} else if (data.getReturnCode() == -905) {
					toast(R.string.modify_pw_error);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void initEvents() {
		submitButton.setOnClickListener(new ChangePwSubmitListener(this));
		oldPwdEdit.addTextWatcher(new PasswordTextWatcher(this));
		newPwdView.setOnTextChangeListener(new SwitchChangeListener(this));
	}
	
	protected void updateSubmitState() {
		if (newPwdValid && confirmPwdValid) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}
}
