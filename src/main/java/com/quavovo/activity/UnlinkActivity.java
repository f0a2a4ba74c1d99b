/*
 * Takes a new value from SetMidFragment and a password, then unbinds the user's old phone or
 * email. submitUnlink checks both inputs and sends runTwoStringUpdate. A successful 1029 answer
 * saves the new value as the account's font name and, depending on type, sends a second request
 * with the user extra's first colors or fonts entry. A successful 1030 or 1031 answer closes the
 * screen with result -1.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quavovo.data.DataHelper;
import com.quavovo.fragment.SetMidFragment;
import com.quavovo.model.CardStyle;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomToast;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

/**
 * 解除绑定<br>
 * 参数：旧的用户信息user<br>
 * 操作类型type
 * */
public class UnlinkActivity extends BaseActivity {
	private SetMidFragment midFragment;
	private EditText passwordEdit;
	private ActionBar actionBar;

	private CardStyle user;
	private String midValue = null;
	private String inputPassword = null;
	/**
	 * Stays -1 when the intent has no type. Only 13 and 14 trigger the second request.
	 */
	private int type = -1;
	String mobile;
	String password;
	
	View.OnClickListener clickListener = new UnlinkClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlink);
		readIntentExtras();
		initViews();
		initEvents();
	}

	private void readIntentExtras() {
		user = (CardStyle) getIntent()
				.getSerializableExtra("user");
		
		type = getIntent().getIntExtra(ParamKeys.type, -1);
	}

	protected void submitUnlink() {
		// The && short-circuits, so the fragment input is checked only after the password passes,
		// and at most one error toast shows.
		if (checkPasswordInput() && midFragment.isInputValid()) {
			
			midValue = midFragment.readInput();
			
			TaskDispatcher.runTwoStringUpdate(this,midValue, inputPassword);
		}
	}

	private boolean checkPasswordInput() {
		inputPassword = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(inputPassword)) {
			CustomToast.makeCustomTextResource(getApplicationContext(),
					R.string.hint_pw_err, Toast.LENGTH_SHORT)
					.show();
			return false;

		} else if (inputPassword.length() < 6) {
			CustomToast.makeCustomTextResource(getApplicationContext(),
					R.string.regis_pass_short, Toast.LENGTH_SHORT)
					.show();

			return false;
		}

		return true;
	}

	public void setData(int requestCode, TaskData response) {
		if (response.getReturnCode() != 0) {
			super.setData(requestCode, response);

			return;
		}

		switch (requestCode) {
		case 1029:
			CardStyle account = DataHelper.getCurrentAccount();
			// The new value is saved before the follow-up request is sent, so the account keeps it
			// even if that request fails.
			account.setFontName(midValue);
			DataHelper.saveAccount(account);
			if (type == 13) {//unbind mobile
				// Requires a user extra whose list is non-empty; a null user or an empty list
				// throws here.
				mobile = user.getColors().get(0);
				password = inputPassword;
				TaskDispatcher.runKeyValueRequest(this, mobile, password);
			} else if (type == 14) {//unbind email
				mobile = user.getFonts().get(0);
				password = inputPassword;
				TaskDispatcher.runCredentialRequest(this, mobile, password);
			}

			break;

		case 1030:
		case 1031:
			toast(R.string.unbind_success);
			setResult(-1);
			finish();
			break;

		case 1137:
			// The screen stays open; only a toast is shown.
			toast(R.string.id_succ);
			break;
		}
	}

	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.set_mid);

		passwordEdit = (EditText) findViewById(R.id.unlink_pass);
		midFragment = (SetMidFragment) getSupportFragmentManager()
				.findFragmentById(R.id.mid_fragment);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add(getString(R.string.submit));
		// The submit item shows as a text action view tagged 415, and its taps go to
		// clickListener.
		setActionViewAlways(item,
				getTextMenuItem(415, R.string.submit, clickListener));

		return super.onCreateOptionsMenu(menu);
	}

	
	protected void initEvents() {

	}
}
