/*
 * Drives the forgotten-password flow for a mobile number or an email address. The mode field, 405
 * for mobile and 406 for email, picks which input requestReset checks; an account passed in the
 * intent is first sorted into one of the two fields. For mobile, country code 86 opens the
 * verification page, while other codes send a reset request, reusing a cached login code when the
 * account matches. setData routes replies: success closes the screen, 1131 opens a dialog or the
 * send-mobile page, and 1902 codes choose between resending, opening the reset page or clearing
 * the cache. The next view becomes unclickable after a request and clickable again on resume or on
 * error replies.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.melmerix.image.cache.CountryInfo;
import com.melmerix.util.PhoneValidator;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardBundle;
import com.quavovo.model.CardStyle;
import com.quavovo.model.ProfileInfo;
import com.quavovo.data.group.AccountQuery;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.view.CustomToast;
import com.quavovo.widget.AccountView;
import com.manager.task.core.TaskData;

/**
 * 重置密码页面Activity
 * <p>
 * 重置密码主要有两种方式
 * <li>通过邮箱：向服务器请求重置密码。
 * <li>通过手机号码：国家码为86时进入手机验证页面，否则向服务器请求重置密码。
 */
public class ForgetPWActivity extends BaseActivity {
	/** 手机方式单选按钮 */
	RadioButton mobileRadio;
	/** 邮箱方式单选按钮 */
	RadioButton emailRadio;
	/** 手机号码输入框 */
	EditText mobileEdit;
	/** 邮箱输入框 */
	EditText emailEdit;

	/** Actionbar */
	private ActionBar actionBar;

	/** 事件监听：下一步 */
	View.OnClickListener nextListener = new ForgetPWClickListener(this);

	/** 显示手机，邮箱选择的RadioGroup */
	private RadioGroup group;
	/** 国家码 */
	private String countryCode = "";
	/** 手机号码和邮箱输入 */
	AccountView accountView;
	/** 用户选择指示：405 手机，406 邮箱 */
	int mode = 405;
	/** 用户输入账号 */
	private String account = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pw);

		initViews();
		initEvents();
		loadIntentInfo();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// OptionsMenu
		MenuItem nextMenu = menu.add(getString(R.string.next));
		// 文字式
		nextButton = getTextMenuItem(310, R.string.next, nextListener);

		setActionViewAlways(nextMenu, nextButton);
		return super.onCreateOptionsMenu(menu);
	}

	/** 下一步按钮 */
	private View nextButton;

	/**
	 * 提取Intent携带的信息
	 */
	private void loadIntentInfo() {
		if (getIntent().hasExtra("info")) {
			account = getIntent().getStringExtra("info");
		}
		// A missing or empty info extra leaves the form as initViews set it.
		if (!TextUtils.isEmpty(account)) {
			fillFromInfo();
		}
	}

	/**
	 * 根据账号填充UI
	 */
	private void fillFromInfo() {
		// An account accepted by PhoneValidator.isValid is put into the email field; anything else
		// is parsed as a phone number.
		if (PhoneValidator.isValid(account)) {
			emailRadio.setChecked(true);
			mobileRadio.setChecked(false);
			emailEdit.setText(account);
			emailEdit.setSelection(account.length());
		} else {
			// 电话号码，填写手机
			account = PhoneNumberParser.parse(account);
			AccountQuery query = new AccountQuery();
			account = query.resolveAccount(account);
			// If resolveAccount returns empty, neither field is filled and the radio selection is
			// left unchanged.
			if (!TextUtils.isEmpty(account)) {
				emailRadio.setChecked(false);
				mobileRadio.setChecked(true);
				mobileEdit.setText(query.number);
				mobileEdit.setSelection(query.number.length());

				countryCode = query.countryCode;
				applyCountry();
			}

		}
	}

	@Override
	protected void initViews() {
		// 实例化 Actionbar
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.forget_title);

		// 显示手机，邮箱选择的RadioGroup
		group = (RadioGroup) findViewById(R.id.forgetGroup);
		mobileRadio = (RadioButton) findViewById(R.id.forget_rb_mobi);
		emailRadio = (RadioButton) findViewById(R.id.forget_rb_email);
		group.setOnCheckedChangeListener(checkedListener);

		// 手机号码和邮箱输入
		accountView = (AccountView) findViewById(R.id.mbno_av);
		accountView.setMbnoHint(R.string.forget_mobile_hint);
		mobileEdit = (EditText) accountView.findViewById(R.id.account_id_et);
		mobileEdit.clearFocus();
		emailEdit = (EditText) findViewById(R.id.forget_et_email);

		// 以本地国家码初始化
		countryCode = QuavovoApplication.countryCode;
		applyCountry();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the next view after returning, for example from the verification page; before
		// the menu exists it is null.
		if (nextButton != null) {
			nextButton.setClickable(true);
		}
	}

	/**
	 * 根据所选方式校验输入，并请求重置密码
	 */
	protected void requestReset() {
		/**
		 * 根据不同的模块，判断输入合法性
		 */
		switch (mode) {
		case 405:
			// 手机模块
            String mobile = accountView.getAccount();
            String content = accountView.getContent();

            // Both empty asks for a bound mobile, and an empty number with other content reports a
            // number error; each break leaves the switch without sending.
            if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(content)) {
                CustomToast.makeCustomTextResource(mContext, R.string.input_bound_mobile,
                        Toast.LENGTH_SHORT).show();
                break;
            } else if (TextUtils.isEmpty(mobile)) {
                CustomToast.makeCustomTextResource(mContext,
                        R.string.mbno_input_error, Toast.LENGTH_SHORT).show();
                break;
            }
            account = mobile;
			// Country code 86 goes to the verification page with the number as both id and mobile;
			// any other code sends the reset request from here.
			if (accountView.getCountryCode().equals("86")) {
				Intent intent = new Intent(this, VerifyMobileActivity.class);
				intent.putExtra("id", account);
				intent.putExtra("type", VerifyMobileActivity.TYPE_RESET_PASSWORD);
				intent.putExtra("mobile", account);
                startActivity(intent);
			} else {
				//有缓存则使用缓存请求
				if(!tryAutoReset()){
					TaskDispatcher.runStringIntRequest(ForgetPWActivity.this, account, 1);
				}
			}
            // Blocks repeated taps until onResume or an error reply makes it clickable again.
            nextButton.setClickable(false);
			break;
		case 406:
			// 邮件模块
			account = emailEdit.getText().toString().trim();

			if (TextUtils.isEmpty(account)) {
				CustomToast.makeCustomTextResource(mContext, R.string.input_bound_email,
						Toast.LENGTH_SHORT).show();
			} else if (PhoneValidator.isValid(account)) {
				TaskDispatcher.runStringIntRequest(this, account, 1);
                 nextButton.setClickable(false);
			} else {
				CustomToast.makeCustomTextResource(mContext, R.string.mail_err,
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 账号与缓存的账号相同时，使用缓存的账号信息发起请求
	 *
	 * @return 是否已使用缓存发起请求
	 */
	private boolean tryAutoReset() {
	    // Example: a cached name 12345 with a stored code and an entered 12345 sends the code
	    // request and returns true; an entered 67890 returns false and the caller sends the plain
	    // request.
	    boolean isAutoReset = true;
	    
		String code = QuavovoApplication.prefs.getUserCode();
		String authId = QuavovoApplication.prefs.getAccountName();
		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(authId) || !authId.equals(account)) {
		    isAutoReset = false;
		} else {
		    TaskDispatcher.runStringPairIntWithBar(ForgetPWActivity.this, authId, code, 1);
		}
		
		return isAutoReset;
	}
	
	@Override
	public void setData(int taskType, TaskData taskData) {
		int resultCode = taskData.getReturnCode();

        // Replies for 1902 skip this guard, so every 1902 return code reaches the switch below;
        // other failures restore the next view.
        if (resultCode != 0 && taskType != 1902) {
            super.setData(taskType, taskData);
            nextButton.setClickable(true);
        } else {
            switch (taskType) {
                // 重置请求成功
                case 1054:
                    if (mode == 405) {
                        CustomToast.makeBlackTextResource(getApplicationContext(), R.string.forget_mobile_succ,
                                4).show();
                    } else if (mode == 406) {
                        CustomToast.makeBlackTextResource(getApplicationContext(), R.string.forget_mail_succ,
                                4).show();
					}
					finish();
					break;
				case 1131:
					//获取名片信息
					if(PhoneValidator.isValid(account)){
						mCarryMail = account;
						showDialog(-81002);
					}else{
						ProfileInfo profile = (ProfileInfo)taskData.getPayload();
						if(profile != null){
							// The bundle carries the profile plus a CardStyle whose footer is the
							// account, and is sent with type 1.
							CardBundle bundle = new CardBundle();
							bundle.setProfile(profile);
							
							CardStyle card = new CardStyle();
							card.setFooter(account);
							bundle.setCard(card);
							
			                Intent intent = new Intent(this, SendMobileActivity.class);
			                intent.putExtra("data", bundle);
			                intent.putExtra("type", 1);
			                startActivity(intent);
						}
						else{
							toast(R.string.server_busy);
						}
					}
					break;
                case 1902:
                    nextButton.setClickable(true);


                    	// 以下返回码直接重新请求重置
                    if (resultCode == -507
                            || resultCode == -508
                            || resultCode == -501
                            || resultCode == -502 || resultCode == -503) {
                        if (resultCode == -501) {
                            QuavovoApplication.clearByType(1);
                        }

						resendCode();
						break;
					}
					else if(resultCode == 0){
						 // A zero code opens the reset page for the cached account name, not the
						 // typed one.
						 openResetPage(QuavovoApplication.prefs.getAccountName());
					}
					else if(resultCode == -302){
						QuavovoApplication.clearByType(1);
						toast(R.string.mbno_binded);
					}else if(resultCode == -510){
						QuavovoApplication.clearByType(1);
						toast(R.string.auth_code_mismatch_mobile);
					}else{
						resendCode();
						break;
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Sends the reset request without a cached code, using the current account field.
	 */
	private void resendCode(){
		//重新请求重置密码
		TaskDispatcher.runStringIntRequest(this, account, 1);
	}

    /**
     * 打开重置密码页面
     *
     * @param account 账号
     */
    private void openResetPage(String account) {
        Intent intent = new Intent(this, ResetPWActivity.class);
        intent.putExtra("id", account);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * 切换候选验证方式的事件监听
     */
	RadioGroup.OnCheckedChangeListener checkedListener = new ForgetPWRadioListener(this);

	@Override
	protected void initEvents() {
		// Mobile starts checked, matching the default mode 405.
		mobileRadio.setChecked(true);
		emailEdit.setOnFocusChangeListener(new ForgetPWSecondOptionFocusListener(this));
		mobileEdit.setOnFocusChangeListener(new ForgetPWFirstOptionFocusListener(this));
		mobileRadio.setOnClickListener(new ForgetPWFirstOptionClickListener(this));
		emailRadio.setOnClickListener(new ForgetPWSecondOptionClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 700 with RESULT_OK and a CountryInfo under data updates the country; super
		// runs in every case.
		if (resultCode == Activity.RESULT_OK && data != null) {
			CountryInfo country = (CountryInfo) data.getSerializableExtra("data"); 
			
			if(country != null){
				switch (requestCode) {
				case 700:
					// 修改国家码
					countryCode = country.code;
					accountView.setCountryMode(country);
					break;
				}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
    }
	
	/**
	 * 刷新国家码显示
	 */
	private void applyCountry(){
		accountView.setCountryCode(countryCode);
		//刷新显示国家码
		accountView.setCountryMode(null);
	}
	
}
