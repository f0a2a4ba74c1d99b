/*
 * Shows the phone number or email address passed in the launch intent in a read-only field,
 * collects a password, and sends an unbind request through TaskDispatcher. The intent sets
 * isMobile, which picks the action bar title, whether the value is formatted as a number, and
 * which request runs. The click and dialog listeners call back into checkPassword, unbindMobile
 * and unbindEmail. When a request succeeds, setData may blank the saved account's font name, then
 * finishUnbind returns result -1 and closes the screen.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melmerix.util.PhoneValidator;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.view.CustomAlertBuilder;
import com.manager.task.core.TaskData;

public class UnBindActivity extends BaseActivity {
	private ActionBar actionBar;
	private TextView nameText;
	private EditText unbindValue;
	private EditText passwordEdit;
	private Button nextButton;

	/**
	 * Stays empty when the intent carries neither extra, and the request then sends an empty
	 * value.
	 */
	private String oldValue = "";
	String newValue = "";
	String password;
	boolean isMobile;
	private String typeName;
	AlertDialog hintDialog;
	
	/**
	 * Built when the field is initialised, before onCreate runs; initEvents attaches it to
	 * nextButton.
	 */
	View.OnClickListener clickListener = new UnBindClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbind);
		initViews();
		initEvents();
		// Must run after initViews, because showHint writes into the views and action bar that
		// initViews looks up.
		readIntent();
	}

	private void readIntent() {
		String value = "";

		// "oldmobile" is checked first, so it wins when both extras are present. Only the first
		// list element is used, and get(0) throws on an empty list.
		if (getIntent().hasExtra("oldmobile")) {
			isMobile = true;
			typeName = getString(R.string.mobile);
			value = getIntent().getStringArrayListExtra("oldmobile").get(0);
		} else if (getIntent().hasExtra("oldmail")) {
			isMobile = false;
			typeName = getString(R.string.email);
			value = getIntent().getStringArrayListExtra("oldmail").get(0);
		}
		oldValue = value;
		showHint();
	}

	private void showHint() {
		String hint = String.format(
				getResources().getString(R.string.unbind_name), typeName);
		nameText.setText(hint);

		if (isMobile) {
			actionBar.setTitle(R.string.mbno_unbind);
			unbindValue.setText(PhoneNumberParser
					.formatNumber(oldValue));
		} else {
			actionBar.setTitle(R.string.mail_unbind);
			unbindValue.setText(oldValue);
		}
	}

	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		nameText = (TextView) findViewById(R.id.unbind_name);
		unbindValue = (EditText) findViewById(R.id.unbind_value);
		passwordEdit = (EditText) findViewById(R.id.unbind_pass);
		nextButton = (Button) findViewById(R.id.unbind_next);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		View view = View.inflate(this, R.layout.view_alert_common, null);
		TextView messageText = (TextView) view.findViewById(R.id.message_tv);
		builder.setTitle(R.string.hint);
		messageText.setText(R.string.unbind_hint);

		builder.setNegativeButton(R.string.ok,
				new UnBindConfirmListener(this));
		builder.setPositiveButton(R.string.cancel,
				new UnBindCancelListener(this));

		hintDialog = builder.create();
		// Zero spacing lets the inflated layout fill the dialog without the builder's default
		// padding.
		hintDialog.setView(view, 0, 0, 0, 0);
		return hintDialog;
	}

	protected void unbindMobile() {
		//解除电话绑定
		TaskDispatcher.runKeyValueRequest(this, oldValue, newValue);
	}

	protected void unbindEmail() {
		//解除邮箱绑定
		TaskDispatcher.runCredentialRequest(this, oldValue, newValue);
	}

	protected boolean checkPassword() {
		// Trimming makes a spaces-only entry count as empty. The result is kept in the password
		// field for the listeners.
		password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			toast(R.string.hint_pw_err);
			return false;
		}

		return true;
	}

	public void setData(int requestCode, TaskData response) {
		// Any nonzero return code is left to the base class, and nothing in the account changes.
		if (response.getReturnCode() != 0) {
			super.setData(requestCode, response);
			return;
		}
		// For 1030 the font name is blanked only when it starts with "00"; for 1031 only when
		// PhoneValidator accepts it. For example, under 1030 "0012…" is blanked but "12…" is kept.
		// Either way, finishUnbind runs.
		CardStyle style=DataHelper.getCurrentAccount();
		String code=style.getFontName();
		switch (requestCode) {
		case 1030:
			if(code.startsWith("00")){
				clearMobileBinding(style);
			}else{
				finishUnbind();
			}
			break;
		case 1031:
			if(PhoneValidator.isValid(code)){
				clearMobileBinding(style);
			}else{
				finishUnbind();
			}
			break;
		}
	}

	private void clearMobileBinding(CardStyle style){
		style.setFontName("");
		// Saving before finishUnbind persists the blanked value before the screen closes.
		DataHelper.saveAccount(style);
		finishUnbind();
	}
	
	public void finishUnbind() {
		toast(R.string.unbind_success);
		// -1 equals Activity.RESULT_OK, so the caller sees success.
		setResult(-1);
		finish();
	}

	
	protected void initEvents() {
		// Disabling and unfocusing the field keeps the displayed old value read-only.
		unbindValue.setFocusable(false);
		unbindValue.setEnabled(false);
		// Tag 513 is how the shared click listener tells this button apart.
		nextButton.setTag(513);
		nextButton.setOnClickListener(clickListener);
	}
}
