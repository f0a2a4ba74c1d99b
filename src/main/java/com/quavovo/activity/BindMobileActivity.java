/*
 * Takes a phone number to bind to the account and sends it for verification. onCreate first reads
 * an optional ParamKeys.aid extra. It then builds the views, adds a CountryCodeFragment on a fresh
 * start, and gives the next button tag 310 and a shared BindMobileClickListener. Server replies
 * come back through setData. For task 1050, a profile payload opens SendMobileActivity with a
 * CardBundle whose card footer is phoneNumber. When request 2 comes back with a "mobile" extra,
 * onActivityResult finishes this screen. onCreateDialog builds the "already bound" alert, which
 * offers to log in with the number or to enter it again.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.model.CardBundle;
import com.quavovo.model.CardStyle;
import com.quavovo.model.ProfileInfo;
import com.quavovo.fragment.CountryCodeFragment;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomAlertBuilder;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

/**
 * 绑定手机号界面
 */
public class BindMobileActivity extends BaseActivity {

	private FragmentManager fragmentManager;// Fragment管理器
	CountryCodeFragment fragment = null;
	private LinearLayout fragmentLayout;
	private TextView hintText;

	/**
	 * Becomes true only when readMobileExtra finds ParamKeys.aid on the launching intent; mobile
	 * then holds that extra's value.
	 */
	private boolean hasMobileExtra = false;
	String mobile;
	/**
	 * Starts as an empty string. sendVerifyCode sends it, and the 1050 branch of setData copies it
	 * into the card footer.
	 */
	String phoneNumber = "";
	private Button nextButton;

	boolean dialogShown = false;
	/**
	 * Holds the alert most recently built by onCreateDialog.
	 */
	AlertDialog dialog;

	private ActionBar actionBar;

	/**
	 * One listener instance serves the screen; it receives the activity so it can reach the
	 * package-visible fields.
	 */
	View.OnClickListener clickListener = new BindMobileClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_mobile);
		readMobileExtra();
		// Only a fresh start gets a FragmentManager; after recreation from saved state it stays
		// null, so initViews adds no second CountryCodeFragment and leaves the hint text unset.
		// The restored CountryCodeFragment is taken back instead.
		if (savedInstanceState == null) {
			fragmentManager = getSupportFragmentManager();
		} else {
			fragment = (CountryCodeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
		}
		initViews();
		initEvents();

		initCloseReceiver();
	}

	private void readMobileExtra() {
		if (getIntent().hasExtra(ParamKeys.aid)) {
			hasMobileExtra = true;
			mobile = getIntent().getStringExtra(ParamKeys.aid);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.bind_mobile);
		fragmentLayout = (LinearLayout) findViewById(R.id.fragment_layout);
		hintText = (TextView) findViewById(R.id.hint_tv);
		// The hint is hidden in every case, and its text is set only on a fresh start.
		hintText.setVisibility(View.GONE);
		if (fragmentManager != null) {
			fragmentLayout.setVisibility(View.VISIBLE);
			hintText.setText(R.string.mbno_hint);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Within onCreate, a fresh start always leaves fragment null, so a new
			// CountryCodeFragment is added to fragment_layout and committed.
			if (fragment == null) {
				fragment = new CountryCodeFragment();
				fragmentTransaction.add(R.id.fragment_layout, fragment);
				fragmentTransaction.commit();
			} else {
				fragmentTransaction.show(fragment);
			}
		}
		nextButton = (Button) findViewById(R.id.btn_next);
		// The listener uses tag 310 to tell the next button apart.
		nextButton.setTag(Integer.valueOf(310));
		nextButton.setOnClickListener(clickListener);
	}

	@Override
	protected void initEvents() {

	}

	protected void submitBind() {
		sendVerifyCode();
	}

	/**
	 * dialogId is ignored, so every call builds the same "already bound" alert, with
	 * login-with-this-number on the negative button and re-enter on the positive one.
	 */
	@Override
	protected Dialog onCreateDialog(int dialogId) {
		CustomAlertBuilder builder = new CustomAlertBuilder(this);
		View contentView = View.inflate(this, R.layout.view_alert_common, null);
		TextView contentText = (TextView) contentView
				.findViewById(R.id.message_tv);
		builder.setTitle(R.string.hint);
		contentText.setText(R.string.mbno_binded);
		builder.setNegativeButton(R.string.login_use_mbno,
				new BindMobileLoginListener(this));
		builder.setPositiveButton(R.string.input_again, new BindMobileDismissListener(this));
		dialog = builder.create();
		// The inflated message layout goes in with zero spacing on all four sides.
		dialog.setView(contentView, 0, 0, 0, 0);
		return dialog;
	}

	@Override
	public void setData(int taskId, TaskData data) {
		int returnCode = data.getReturnCode();
		// Failures go to BaseActivity except -506 and anything for task 1901. For example, task
		// 1050 with code -506 reaches the switch just as code 0 does, while task 1901 always lands
		// in the default branch and does nothing.
		if (returnCode != 0 && returnCode != -506 && taskId != 1901) {
			super.setData(taskId, data);
		} else {
			switch (taskId) {
			case 1050:
				ProfileInfo userInfo = (ProfileInfo) data.getPayload();
				// A reply without a ProfileInfo payload shows the server-busy toast instead of
				// moving on.
				if(null != userInfo) {
					CardBundle cardBundle = new CardBundle();
					cardBundle.setProfile(userInfo);
					CardStyle style = new CardStyle();
					style.setFooter(phoneNumber);
					cardBundle.setCard(style);
					Intent intent = new Intent(this, SendMobileActivity.class );
					intent.putExtra("data", cardBundle);
					intent.putExtra("type", 2);
					startActivity(intent);
				} else {
					toast(R.string.server_busy);
				}
				break;
			default:
				break;
			}
		}

	}

	private void sendVerifyCode() {
		// Sends the current phoneNumber with two literal 1 arguments.
		TaskDispatcher.verifyMobile(this, phoneNumber, 1, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			// -1 equals Activity.RESULT_OK. It is set for every request-2 result, even when the
			// screen stays open because no "mobile" extra came back.
			this.setResult(-1);
			if (data != null) {
				if (data.hasExtra("mobile")) {
					finish();
				}
			}
			break;
		default:
			break;
		}
	}
}
