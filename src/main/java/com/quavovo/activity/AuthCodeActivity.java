/*
 * Drives a password-recovery flow that uses a verification code. The account from the "id" extra
 * is used as it is when it contains "@", and otherwise it is resolved through AccountQuery.
 * requestCode asks for a code and starts a one-minute resend countdown, and the entered code is
 * checked by validateCode before submitCode sends it along with the account. Replies to event 1131
 * report whether the code was sent, and a successful event 1132 opens ResetPWActivity with the
 * account and type 1. Back moves the task to the background instead of closing the screen.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.data.group.AccountQuery;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.ResendCodeTimer;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.melmerix.util.PhoneValidator;
import com.manager.task.core.TaskData;

@Deprecated
//找回密码
public class AuthCodeActivity extends BaseActivity {

	Button nextButton;
	private Button getCodeButton;
	private TextView securityHint;
	private TextView securityText;
	private EditText securityCodeInput;
	AlertDialog confirmDialog;
	
	private ResendCodeTimer countDownTimer;
	
	String accountId="";
	private String accountValue="";
	private boolean isMailAccount=false;
	private String inputCode;

	private String hintText;
	private String hintFormat;
	private String smsText;
	private String smsFormat;
	private final String labelText="密码确认码";

	private android.support.v7.app.ActionBar actionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authcode);
		// Must run before initViews, which puts the hint and SMS texts built here into the views.
		readIntentAndPrepareText();
		initViews();
		initEvents();
	}
	
	private void readIntentAndPrepareText(){
		Bundle bundle = getIntent().getExtras();
		accountId = bundle.getString("id");
		
		if(accountId.contains("@")){
			isMailAccount = true;
			accountValue = accountId;
		}else{
			AccountQuery accountQuery = new AccountQuery();
			accountValue=accountQuery.resolveAccount(accountId);
		}
		
		hintFormat = getString(R.string.auth_code_hint);
		smsFormat = getString(R.string.mbno_sms_vcode);
		
		// The hint format takes its three arguments in order: the SMS label, the raw account id,
		// then the SMS label again.
		hintText = String.format(hintFormat, getString(R.string.sms), accountId, getString(R.string.sms));
		smsText = String.format(smsFormat, getString(R.string.sms));
	}
	
	final void requestCode(){
		TaskDispatcher.runStringIntRequest(this, accountValue, 0);
		// The countdown starts as soon as the request is dispatched, not when the reply arrives.
		startCountdown();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so every showDialog call on this screen gets this same prompt.
		CustomAlertBuilder builder = new CustomAlertBuilder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
        TextView contentText = (TextView) contentView.findViewById(R.id.message_tv);

		builder.setTitle(R.string.hint);
		contentText.setText(R.string.mbno_binded);
		builder.setNegativeButton(R.string.login_use_mbno, new AuthCodeLoginClickListener(this));
		builder.setPositiveButton(R.string.input_again, new AuthCodeDialogListener(this));
		confirmDialog = builder.create();
		confirmDialog.setView(contentView,0,0,0,0);
		return confirmDialog;
	}
	
	protected boolean validateCode(){
		// Sets inputCode as a side effect, so submitCode must follow a successful call in order to
		// send the current text.
		inputCode=this.securityCodeInput.getText().toString().trim();
		// Blank input and an invalid code each show a different toast and return false.
		if (!TextUtils.isEmpty(inputCode)) {
			if (!PhoneValidator.isValidCode(inputCode)) {
				CustomToast.makeCustomTextResource(getApplicationContext(), R.string.code_must_no, Toast.LENGTH_SHORT).show();
			}else {
				return true;
			}
		} else {
			CustomToast.makeCustomTextResource(getApplicationContext(), R.string.mbno_sms_vcode_hint, Toast.LENGTH_SHORT).show();
		}
		return false;
	}
	
	protected void submitCode(){
		TaskDispatcher.runSwappedPairRequest(this, inputCode, accountValue);
	}
	
	@Override
	public void setData(int event, TaskData data) {
		int code=data.getReturnCode();
		// Code -901 is handled only for event 1131; for event 1132 it goes to the base class like
		// any other error.
		switch (code) {
		case 0:
		case -901:
			switch (event) {
			case 1131:
				if (code == 0) {
					if (isMailAccount) {
						toast(R.string.authcode_exist_mail);
					} else {
						toast(R.string.authcode_sended);
					}
				} else {
					toast(R.string.mbno_bound_no);
					// Cancels the timer made by startCountdown, so requestCode must have run
					// first.
					countDownTimer.cancel();
					this.getCodeButton.setEnabled(false);
					finish();
				}
				break;
			case 1132:
				if (code == 0) {
					Intent intent = new Intent(this, ResetPWActivity.class);
					intent.putExtra("id", accountValue);
					intent.putExtra("type", 1);
					startActivity(intent);
				} else {
					super.setData(event, data);
				}
				break;

			default:
				super.setData(event, data);
				break;
			}
			break;

		default:
			super.setData(event, data);
			break;
		}
	}
	
	public void startCountdown(){
		// Sets a one-minute countdown that ticks every second; each call replaces the stored
		// timer.
		countDownTimer=new ResendCodeTimer(1000 *60, 1000, this, this.getCodeButton);
		countDownTimer.start();
	}
	
	View.OnClickListener clickListener=new AuthCodeClickListener(this);

	@Override
	protected void initEvents() {
		this.getCodeButton.setTag(316);
		this.getCodeButton.setOnClickListener(clickListener);
		this.nextButton.setTag(310);
		this.nextButton.setOnClickListener(clickListener);
		
		this.securityCodeInput.addTextChangedListener(new AuthCodeTextWatcher(this));
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.forget_title);
        
		getCodeButton = (Button) findViewById(R.id.get_code_btn);
		securityHint = (TextView) findViewById(R.id.security_hint);
		securityText = (TextView) findViewById(R.id.security_text);
		
		this.securityHint.setText(hintText);
		this.securityText.setText(smsText);
		
		nextButton = (Button) findViewById(R.id.security_next);
		nextButton.setEnabled(false);
		securityCodeInput = (EditText) findViewById(R.id.security_code);
	}
	
	@Override
	public void onBackPressed() {
		// Keeps the activity alive in the background instead of finishing it.
		moveTaskToBack(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
