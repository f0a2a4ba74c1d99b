package com.quavovo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;

/**
 * Launcher screen with login (310), register (502) and enter (501). When an account is stored,
 * the screen goes on to the login screen by itself after a short wait, where auto login runs.
 */
public class WelcomeActivity extends BaseActivity {

	/** 游客介绍页 */
	public static final String VISITOR_INTRODUCE_URL = "http://www.cardsite.example/visitor.html";

	/** 欢迎页停留时间 */
	private static final long GO_LOGIN_DELAY = 1500;

	Context context;

	private Button loginButton;
	private Button registerButton;
	private Button enterButton;

	private Handler handler = new Handler();
	private Runnable goLoginTask = new WelcomeGoLoginTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		context = this;

		initViews();
		initEvents();
		initCloseReceiver();

		// 已保存账号时自动进入登录界面
		if (hasStoredAccount()) {
			handler.postDelayed(goLoginTask, GO_LOGIN_DELAY);
		}
	}

	@Override
	protected void initViews() {
		loginButton = (Button) findViewById(R.id.welcome_login);
		registerButton = (Button) findViewById(R.id.welcome_register);
		enterButton = (Button) findViewById(R.id.welcome_enter);
	}

	@Override
	protected void initEvents() {
		// WelcomeClickListener tells the buttons apart by these tags.
		WelcomeClickListener clickListener = new WelcomeClickListener(this);
		loginButton.setTag(310);
		loginButton.setOnClickListener(clickListener);
		enterButton.setTag(501);
		enterButton.setOnClickListener(clickListener);
		registerButton.setTag(502);
		registerButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen (login, register) cancels the pending move to the login screen.
		handler.removeCallbacks(goLoginTask);
	}

	/**
	 * 进入：上次已登录的账号直接进入主界面，否则进入登录界面。
	 */
	void onEnterClick() {
		handler.removeCallbacks(goLoginTask);
		CardStyle account = DataHelper.getCurrentAccount();
		// The same way in as a login without network in HandleDataLogin: the user's own database,
		// then the main screen.
		if (account != null && account.getLoginState() == 1) {
			QuavovoApplication.switchDatabase(account.getUserId());
			goMainActivity();
		} else {
			goLoginActivity();
		}
	}

	private boolean hasStoredAccount() {
		CardStyle account = DataHelper.getCurrentAccount();
		return account != null && !TextUtils.isEmpty(account.getUserId());
	}
}
