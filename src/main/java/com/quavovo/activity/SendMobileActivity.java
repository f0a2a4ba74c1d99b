/*
 * Runs phone verification for one of three flows chosen by the "type" extra, and polls the server
 * until it confirms. onCreate builds the views, then reads the card bundle to show the hint and
 * enable the button, then registers a receiver for smsSendAction. The SMS content observer and the
 * poll task start later through the package-visible registerSmsObserver and startPolling. Each
 * poll reply arrives in setData under request 1901. Success or certain errors end polling through
 * stopPolling, which onDestroy also calls before unregistering the receiver.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.dialog.MobileRegisteredDialog;
import com.quavovo.model.CardBundle;
import com.quavovo.model.KeyValue;
import com.quavovo.util.StringUtils;
import com.melmerix.util.PhoneValidator;
import com.quavovo.view.LoadingProgressDialog;
import com.manager.task.core.TaskData;

public class SendMobileActivity extends BaseActivity
{
	private ActionBar actionBar;
	
	static String smsSendAction = "SMS_SEND_ACTIOIN";
	
	private SendMobileResultReceiver sendReceiver; 
	
	private SendMobileContactObserver smsObserver;
	
	private TextView hintText;
	
	private Button sendButton;
	
	private Runnable pollTask;
	
	CardBundle sendData;
	
	// 进度对话框
	LoadingProgressDialog progressDialog;
	
	Handler handler = null;
	
	String smsBody;
	
	// 短信发送类型
	int sendType = 0;
	
	// 上一次轮询结果
	int lastError = 0;
	
	int pollCount = 0;
	
	/**
	 * startPolling resets both flags; stopPolling sets stopped.
	 */
	boolean stopped = false,polling =false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendmobile); 
		initViews(); 
		initEvents();
		readIntentExtras();
		initCloseReceiver();
		registerSmsReceiver();
	}
	
	private void registerSmsReceiver()
	{
		sendReceiver = new SendMobileResultReceiver(this); 
		IntentFilter filter = new IntentFilter();
		filter.addAction(smsSendAction);
		registerReceiver(sendReceiver,filter);  
	}
	
	final void registerSmsObserver()
	{
		smsObserver = new SendMobileContactObserver(this,new Handler());
		getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
	}
	
	final void startPolling()
	{
		// Resets the counters and flags so a restart begins fresh, and posts the task at once. A
		// new Handler replaces any earlier one, so stopPolling removes callbacks only from the
		// latest.
		pollCount = 0;
		lastError = 0;
		polling = false;
		stopped = false;
		handler = new Handler();
		pollTask = new SendMobilePollTask(this);
		handler.post(pollTask);
	}
	
	private void readIntentExtras()
	{
		if (getIntent().hasExtra("type"))
		{
			sendType = getIntent().getIntExtra("type", 0);
		}
		
		if (getIntent().hasExtra("data"))
		{
			sendData = (CardBundle)getIntent().getSerializableExtra("data");
		}
		
		// Without the "data" extra the hint stays hidden and sendButton is not enabled here.
		if (sendData != null)
			showHint();
	}
	
	/**
	 * 显示提示信息
	 */
	private void showHint()
	{
		String hintTemp = "";
		String mobile = PhoneValidator.formatMobile(sendData.getCard().getSortKey());
		// A sendType other than 0, 1 or 2 leaves the template empty, so the formatted hint is an
		// empty string.
		switch (sendType)
		{
			// 注册
			case 0:
				hintTemp = getString(R.string.sendmobile_reg_hint);
				break;
			case 1: 
				hintTemp = getString(R.string.sendmobile_forget_hint);
				break;
			case 2:
				hintTemp = getString(R.string.sendmobile_bind_hint);
				break;
		}
		
		String hint = String.format(hintTemp, mobile, sendData.getProfile().getPrimaryText(), sendData.getProfile().getSecondaryText());
		
		hintText.setText(hint);
		hintText.setVisibility(View.VISIBLE);
		sendButton.setEnabled(true);
	}

	@Override
	protected void onDestroy()
	{
		// Polling stops before the receiver is unregistered; onCreate always registered the
		// receiver, so it exists here.
		stopPolling();
		unregisterReceiver(sendReceiver);
		super.onDestroy();
	}
	
	/**
	 * 暂停后台任务
	 */
	final void stopPolling()
	{
		stopped = true;
		
		if(progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		if(handler != null)
		{
			handler.removeCallbacks(pollTask);
			handler = null;
			pollTask = null;
		}
		
		if (smsObserver != null)
		{
			getContentResolver().unregisterContentObserver(smsObserver);
		}
	}
	
	@Override
	public void setData(int requestCode,TaskData taskData)
	{ 
		switch(requestCode)
		{
			// 轮询请求
			case 1901:
			{
				int errorCode = taskData.getReturnCode();
				
				// Any name in the payload is stored on the card before the code is examined,
				// whatever the outcome.
				KeyValue user = (KeyValue)taskData.getPayload();
				if (user != null && !TextUtils.isEmpty(user.getValue()))
				{
					sendData.getCard().setSecondaryName(user.getValue());
				}
				
				// Cleared on every reply and set to -1 only in the final branch, so it reflects
				// the latest reply alone.
				lastError = 0;
				if (errorCode == 0) // 轮询成功
				{
					stopPolling();
					onVerifySuccess();
				} else if (errorCode == -507 || errorCode == -508 || errorCode == -501 || errorCode == -502
						   || errorCode == -503 || errorCode == -80001 || errorCode == -80002)// 忽略这些错误码
				{
				} else if (errorCode == -510)
				{
					// Finishes without calling stopPolling directly; the onDestroy that follows
					// does that.
					toast(R.string.auth_code_mismatch_mobile);
					finish();
				} else if (errorCode == -302)
				{
					stopPolling();
					
					QuavovoApplication.clearByType(sendType);
					
					// For sendType 1 no message is shown after polling stops.
					switch (sendType)
					{
						// 注册
						case 0:
							// For registration: when the current account's closeDatabases result
							// has a value, it shows mbno_binded and closes. Otherwise it offers
							// MobileRegisteredDialog for the card's number, and falls back to the
							// same toast if there is no number or the dialog throws.
							if (StringUtils.hasValue(DataHelper.getCurrentAccount().closeDatabases()))
							{
								toast(R.string.mbno_binded);
								finish();
							}
							else if (!TextUtils.isEmpty(sendData.getCard().getSortKey()))
							{
								try
								{
									MobileRegisteredDialog dialog = MobileRegisteredDialog.newInstance(sendData.getCard().getSortKey());
									dialog.show(getSupportFragmentManager(), null);
									dialog.setCancelable(false);
								} catch (Exception e)
								{
									e.printStackTrace();
									toast(R.string.mbno_binded);
								}
							} else
								toast(R.string.mbno_binded);
							break;
						// 绑定
						case 2:
							toast(R.string.mbno_binded);
							break;
					}
				} else
				{
					lastError = -1;
					super.setData(requestCode, taskData);
				}
				
				break;
			}
			default:
				super.setData(requestCode, taskData);
		}
	}
	
	/**
	 * 验证成功
	 */
	private void onVerifySuccess()
	{
		// All three flows finish this screen afterwards; registration also shows a toast after
		// opening the reset screen.
		switch(sendType)
		{
			// 注册
			case 0:
				openResetPassword();
				toast(R.string.register_success);
				break;
				// 忘记密码
			case 1:
				openResetPassword();
				break;
				// 绑定手机
			case 2:
				onBindSuccess();
				break;
		}
		finish();
	}
	
	/**
	 * 绑定成功
	 */
	private void onBindSuccess()
	{
		toast(R.string.bind_mbno_succ);
		
		goMainActivity();
		// Set before onVerifySuccess calls finish, so the caller receives RESULT_OK.
		setResult(RESULT_OK);
		
		sendCloseBroadcast();
	}
	
	/**
	 * 打开修改密码界面
	 */
	private void openResetPassword()
	{
		Intent intent = new Intent(this,ResetPWActivity.class);
		
		// ResetPWActivity receives the card's number and the same flow type.
		intent.putExtra("id", sendData.getCard().getSortKey());
		intent.putExtra("type", sendType);
		startActivity(intent);
	}
	
	@Override
	protected void initEvents()
	{
		// Tag 456 identifies the button to its click listener.
		sendButton.setTag(456);
		sendButton.setOnClickListener(new SendSmsClickListener(this));
	}

	@Override
	protected void initViews()
	{
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.sendmobile_title);
		
		hintText = (TextView) findViewById(R.id.hint_tv);
		sendButton = (Button) findViewById(R.id.send_btn);
	}
}
