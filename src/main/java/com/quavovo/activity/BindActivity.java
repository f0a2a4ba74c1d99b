/*
 * Shows the registered id with three choices: bind a mobile number, bind an email address, or skip
 * to MainActivity. onCreate reads the latest stored user's id and password before initViews,
 * because the greeting text is formatted with that id. Each choice row carries an integer tag, and
 * the shared clickListener switches on it. Both bind screens are started for result, so a
 * successful bind also closes this screen.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.entity.User;
import com.quavovo.task.DBManager;
import com.quavovo.view.ComActionBar;
import com.quavovo.view.preference.FirstItem;
import com.quavovo.view.preference.LastItem;
import com.quavovo.view.preference.MiddleItem;

public class BindActivity extends BaseActivity {

	private TextView tv_new;
	private FirstItem fi_bind_mobile;
	private MiddleItem mi_bind_email;
	private LastItem li_bind_later;
	private User user;
	private ComActionBar mActionBar;
	private String new_mid;
	private String new_mipass;
	
	private Intent intent = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		// The returned user is used without a null check, so a stored user must exist before this
		// screen opens.
		user = DBManager.getLatestUser();
		new_mid = user.getsUser();
		new_mipass = user.getsPassword();
		
		initViews();
		initEvents();
		initCloseReceiver();
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks every key event as handled, so the hardware back key does not close
		// this screen.
		return true;
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is used for both bind screens. Result code -1 equals Activity.RESULT_OK,
		// and it is passed on to this screen's caller before the screen closes.
		if(requestCode==0){
			if(resultCode==-1){
				setResult(-1);
				finish();
			}
		}
	}


	@Override
	protected void initEvents() {
		// These tags are the case values in clickListener, so a changed tag needs its case changed
		// too. Every view given this listener must carry an Integer tag, because the listener
		// unboxes it.
		fi_bind_mobile.setTag(405);
		fi_bind_mobile.setOnClickListener(clickListener);
		mi_bind_email.setTag(406);
		mi_bind_email.setOnClickListener(clickListener);
		li_bind_later.setTag(301);
		li_bind_later.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		mActionBar = (ComActionBar) findViewById(R.id.actionbar);
		mActionBar.setBackEnable();
		mActionBar.setTitle(R.string.register_success);
		String template = getResources().getString(R.string.congratulate);
		// The congratulate template receives the user id as its single format argument.
		String value = String.format(template, new_mid);
		tv_new = (TextView) findViewById(R.id.bind_mid);
		tv_new.setText(value);
		fi_bind_mobile = (FirstItem) findViewById(R.id.bind_mbno);
		fi_bind_mobile.setTitle(R.string.bind_mbno);
		mi_bind_email = (MiddleItem) findViewById(R.id.bind_mail);
		mi_bind_email.setTitle(R.string.bind_mailbox);
		li_bind_later = (LastItem) findViewById(R.id.bind_later);
		li_bind_later.setTitle(R.string.bind_no);
	}
	
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int tag = (Integer)v.getTag();
			switch(tag){
			case 200:
				finish();
				break;
			case 405:
				// Both bind screens get the same id and password extras and request code 0. This
				// lets onActivityResult close this screen when either one succeeds.
				intent = new Intent(BindActivity.this, BindMobileActivity.class);
				intent.putExtra(EMJsonKeys.AID, new_mid);
				intent.putExtra(EMJsonKeys.PASSWORD, new_mipass);
				startActivityForResult(intent, 0);
				break;
			case 406:
				intent = new Intent(BindActivity.this, BindMailActivity.class);
				intent.putExtra(EMJsonKeys.AID, new_mid);
				intent.putExtra(EMJsonKeys.PASSWORD, new_mipass);
				startActivityForResult(intent, 0);
				break;
			case 301:
				// Skipping the bind opens MainActivity with the same credentials and finishes this
				// screen, so it is not left on the back stack.
				intent = new Intent(BindActivity.this, MainActivity.class);
				intent.putExtra(EMJsonKeys.AID, new_mid);
				intent.putExtra(EMJsonKeys.PASSWORD, new_mipass);
				startActivity(intent);
				finish();
				break;
			}
		}
	};
	
}
