/*
 * Builds and shows the login dialog on the activity that is current at construction, and validates
 * its input. bindViews inflates the layout, fills in the stored account and password, and attaches
 * AccountTextWatcher, AccountFocusListener, RememberCheckListener and LoginClickListener. Those
 * listeners read and write LoginView's package-visible fields. doLogin checks the input and, if it
 * passes, starts the request through TaskDispatcher.
 */
package com.quavovo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.StringUtils;

public class LoginView {

	private String presetAccount;

	Context context;
	private BaseActivity session;
	private CardStyle prefs;
	private AlertDialog dialog;

	EditText accountInput;
	private EditText passwordInput;
	private TextView visitorButton;
	private Button loginButton;
	TextView countryName;
	TextView countryCode;
	private TextView cityName;
	private TextView cityCode;
	RelativeLayout countryBox;
	RelativeLayout cityBox;
	private LinearLayout inputBox;
	private CheckBox rememberCheck;

	private String mobileNumber = null;
	private String password = null;
	String countryDisplayName = null;
	String countryCodeValue = null;
	private String pendingCode = null;
	String cityCodeValue = null;

	/**
	 * Account kind chosen by AccountFocusListener; it stays 0 until a check there sets it.
	 */
	int inputKind = 0;

	private int selectedIndex = -1;

	/**
	 * Starts true, so the stored password is filled in on the first bindViews; the checkbox
	 * listener and doLogin update it.
	 */
	boolean rememberPassword = true;

	/**
	 * True while the account field has text; AccountFocusListener validates only when it is set.
	 */
	boolean hasInput = false;

	public LoginView() {

		// All three are read once, at construction. The dialog is built on this activity,
		// and the request runs through it too.
		this.session = QuavovoApplication.getCurrentActivity();
		this.context = QuavovoApplication.getAppContext();
		this.prefs = DataHelper.getCurrentAccount();
	}

	/**
	 * Field initializers run before the constructor body, so this listener and clickListener below
	 * both exist before show2 calls bindViews.
	 */
	CompoundButton.OnCheckedChangeListener rememberListener = new RememberCheckListener(this);

	/**
	 * Each call inflates and binds a fresh layout and replaces the dialog field.
	 */
	public void show2() {

		CustomAlertBuilder builder = new CustomAlertBuilder(session);

		View contentView = LayoutInflater.from(session).inflate(R.layout.alert_login, null);
		bindViews(contentView);

		dialog = builder.create();
		dialog.setView(contentView, 0, 0, 0, 0);
		dialog.show();
	}

	public boolean isDialogShowing() {

		// Returns false until show2 has built a dialog.
		return dialog == null ? false : dialog.isShowing();
	}

	private void bindViews(View contentView) {

		inputBox = (LinearLayout)contentView.findViewById(R.id.login_input);
		accountInput = (EditText)inputBox.findViewById(R.id.input_box_id);
		passwordInput = (EditText)inputBox.findViewById(R.id.input_box_pass);
		
		String account = prefs.getFontName();
		if (!TextUtils.isEmpty(account)) {
			
			// Stored mainland numbers carry the country prefix, which is not shown
			if (account.contains("0086-")) {
				// Every occurrence is removed, so "0086-1234567" becomes "1234567".
				account = account.replaceAll("0086-", "");
			}
			
			accountInput.setText(account);
			accountInput.setSelection(account.length());
			// The text watcher is attached further down, so this prefill never reaches it and the
			// flag must be set by hand.
			hasInput = true;
		} 
		
		if (rememberPassword) {
			passwordInput.setText(prefs.getSubtitle());
		} 
		
		countryBox = (RelativeLayout)inputBox.findViewById(R.id.input_box_country_code);
		countryName = (TextView)countryBox.findViewById(R.id.country_name);
		countryCode = (TextView)countryBox.findViewById(R.id.country_code);
		// Both code boxes start hidden and not clickable; while the country box is GONE,
		// AccountFocusListener fills in the mainland default.
		countryBox.setVisibility(View.GONE);
		countryBox.setClickable(false);

		cityBox = (RelativeLayout)inputBox.findViewById(R.id.input_box_city_code);
		cityName = (TextView)cityBox.findViewById(R.id.city_name);
		cityCode = (TextView)cityBox.findViewById(R.id.city_code);
		cityBox.setVisibility(View.GONE);
		cityBox.setClickable(false);

		
		
		accountInput.addTextChangedListener(new AccountTextWatcher(this));
		accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
		
		rememberCheck = (CheckBox)contentView.findViewById(R.id.remem_mi);
		rememberCheck.setChecked(rememberPassword);
		rememberCheck.setOnCheckedChangeListener(rememberListener);
		
		visitorButton = (TextView)contentView.findViewById(R.id.vistor_login);
		loginButton = (Button)contentView.findViewById(R.id.login);
		
		visitorButton.setTag(500);
		visitorButton.setOnClickListener(clickListener);
		loginButton.setTag(501);
		loginButton.setOnClickListener(clickListener);
		
		cityBox.setTag(503);
		cityBox.setOnClickListener(clickListener);
		
		if (presetAccount != null) {
			// Unlike the earlier prefill, this setText runs after the watcher is attached, so it
			// updates hasInput and is sanitized; the password field is cleared.
			accountInput.setText(presetAccount);
			passwordInput.setText("");
		}
	}

	View.OnClickListener clickListener = new LoginClickListener(this);

	final void doLogin() {
		
		rememberPassword = rememberCheck.isChecked();
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		
		String mid = StringUtils.toLoginId(account, context);
		// A blank id from toLoginId ends the login here with no message.
		if (TextUtils.isEmpty(mid)) {
			return;
		}

		if (TextUtils.isEmpty(password)) {
			
			CustomToast.makeCustomTextResource(context, R.string.hint_pw_err, Toast.LENGTH_SHORT).show();
		} else {
			
			// A trimmed length under 6 is refused: "abc12" (5 characters) shows the short-password
			// toast, while "abc123" goes on.
			if (password.length() < 6) {
				CustomToast.makeCustomTextResource(context, R.string.regis_pass_short, Toast.LENGTH_SHORT).show();
			} else {

				this.mobileNumber = mid;
				this.password = password;
				// The request gets the dialog's activity as the session and the converted id, not
				// the typed account.
				TaskDispatcher.runPairRequest(session, mobileNumber, password, false);
			}
		}
	}
}
