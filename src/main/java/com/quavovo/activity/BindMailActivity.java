/*
 * Binds an email address to the account in two steps: the address is validated and a code is
 * requested, and a successful event 1049 completes the binding. A successful event 1048 shows
 * dialog 409, whose buttons confirm or resend. An aid extra marks a bind started at launch, which
 * changes two outcomes: success goes to the main screen instead of returning RESULT_OK, and a -402
 * reply shows a dialog offering mail login or another try instead of the base error handling.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomAlertBuilder;
import com.melmerix.util.PhoneValidator;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

//绑定邮箱账号
public class BindMailActivity extends BaseActivity {

	EditText mailInput;
	Button nextButton;
	String mailAddress;
	AlertDialog hintDialog;

	private EditText codeInput;
	private android.support.v7.app.ActionBar actionBar;

	String sourceAccount;
	String sourceType;
	/**
	 * onCreate overwrites this default with whether the aid extra exists.
	 */
	private boolean bindFromLaunch = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_mail);

		bindFromLaunch = getIntent().hasExtra(
				ParamKeys.aid);
		if (bindFromLaunch) {
			sourceAccount = getIntent().getStringExtra(
					ParamKeys.aid);
			// Both source fields are set only for a launch-time bind and stay null otherwise.
			sourceType = getIntent().getStringExtra(
					ParamKeys.password);
		}

		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.bind_mail);
		nextButton = (Button) findViewById(R.id.mail_next);
		nextButton.setText(R.string.submit);
		nextButton.setEnabled(false);
		mailInput = (EditText) findViewById(R.id.mail_et_box);
		codeInput = (EditText) findViewById(R.id.mail_code);
	}

	protected void sendEmailCode() {
		TaskDispatcher.runSingleStringTask(this, mailAddress);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		CustomAlertBuilder builder = new CustomAlertBuilder(this);
		View contentView = View.inflate(this, R.layout.view_alert_common, null);
		TextView contentText = (TextView) contentView
				.findViewById(R.id.message_tv);

		// Dialog ids reuse the values -402 and 409, and any other id goes to the base class; both
		// handled ids share the alert layout with zero padding.
		switch (id) {

		case -402:
			builder.setTitle(R.string.hint);
			contentText.setText(R.string.mail_binded);
			builder.setNegativeButton(R.string.mail_login,
					new BindMailLoginListener(this));
			builder.setPositiveButton(R.string.bind_again,
					new BindMailClearListener(this));
			break;
		case 409:
			builder.setTitle(R.string.hint);
			contentText.setText(R.string.mail_code_sent);
			builder.setNegativeButton(R.string.ok,
					new BindMailSuccessListener(this));
			builder.setPositiveButton(R.string.send_email_code_again,
					new BindMailRetryListener(this));
			break;

		default:
			return super.onCreateDialog(id);
		}
		hintDialog = builder.create();
		hintDialog.setView(contentView, 0, 0, 0, 0);
		return hintDialog;
	}

	View.OnClickListener clickListener = new BindMailClickListener(this);

 
	    /**
	     * Reads the mail address from the input and validates it,
	     * showing a hint when it is empty or invalid.
	     * @return true if the mail address is a valid one, otherwise false.
	     */
	    protected boolean validateMailInput(){
	    	// The trimmed address is kept in mailAddress, which sendEmailCode sends, so this must
	    	// succeed before a code is requested.
	    	mailAddress=mailInput.getText().toString().trim();
	    	if(TextUtils.isEmpty(mailAddress)){
	    		toast(R.string.mail_input);
			}else {
				if (PhoneValidator.isValidEmail(mailAddress)) {
					return true;
				}else {
					toast(R.string.mail_input_error);
				}
			}
	    	return false;
	    }
	
	    @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	// Request 1 finishes with RESULT_OK whatever result code the child screen returned.
	    	if (requestCode == 1) {
	    		setResult(RESULT_OK );
	    		finish();
			}
	    	super.onActivityResult(requestCode, resultCode, data);
		}
	    
		@Override
		public void setData(int event, TaskData data) {
			// Replies with code zero for events other than 1048 and 1049 are ignored.
			if(data.getReturnCode() == 0){
				switch (event) {
				case 1048:
					showDialog(409);
					break;
				case 1049:
					toast(R.string.bind_mbno_succ);
					if (bindFromLaunch) {
						goMainActivity();
					} else {
						setResult(RESULT_OK );
					}
					// Finishes in both cases, so the bind screen is not left on the back stack.
					finish();
					break;

				default:
					break;
				}
			}else{
				// Without a launch-time bind, -402 goes to the base class like any other error.
				if(data.getReturnCode()==-402&&bindFromLaunch){
					showDialog(-402);
				}else{
					super.setData(event, data);
				}
			}
		}

	@Override
	protected void initEvents() {
		mailInput.addTextChangedListener(new BindMailTextWatcher(this));
		nextButton.setTag(310);
		nextButton.setOnClickListener(clickListener);
	}

}
