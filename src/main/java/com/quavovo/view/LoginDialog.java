/*
 * Builds and shows a login dialog, prefilled from the most recently stored user, and sends
 * validated credentials to Communication.login. The constructor reads the current activity, the
 * application context and the latest user; show inflates the layout, and initView wires the
 * fields, watchers and click handlers. The account text is converted to half-width characters as
 * it is typed. On focus loss it is classified as a phone number, email or plain id, recorded in
 * iType. checkInfo validates the input and logs in, and the public writeInfo saves the account,
 * the remember choice and a config row to the database.
 */
package com.quavovo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.ForgetPWActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.EMResult;
import com.quavovo.entity.SysConfig;
import com.quavovo.entity.User;
import com.quavovo.provider.Communication;
import com.quavovo.task.DBManager;
import com.quavovo.util.CharUtil;

/**
 * 登录对话框
 * 
 */
public class LoginDialog {
	private AlertDialog mAlertDialog;
	private LinearLayout inLayout;
	private EditText mi_id, mi_pass;
	private TextView tv_forget, tv_countryname, tv_countrycode, tv_cityname,
			tv_citycode, tv_web;
	private RelativeLayout countryLayout, cityLayout;
	private Button btn_login;
	private CheckBox remem_mi;
	private ImageButton ib_info;
	
	private String mMobile;

	/**
	 * Set by checkInfo only after validation passes, and read by writeInfo, so writeInfo depends
	 * on a successful checkInfo first.
	 */
	private String mAid = null, mPassword = null;

	private String con_name = null, con_code = null, city_name = null,
			city_code = null;

	/**
	 * Account kind chosen on focus loss: 1 for a phone number, 2 for an email, 0 for a plain id.
	 * It keeps its previous value when validation fails.
	 */
	private int iType = 0;

	private BaseActivity mCurrentActivity;
	private Context mContext;

	private User mUser;

	private CharUtil charterUtil;

	private int mUserNo = -1;
	private String mUserId;

	/**
	 * Remember-password choice. It starts true, so the saved password is prefilled on the first
	 * show, and writeInfo saves the password only when it is set.
	 */
	private boolean isCheck = true;

	/**
	 * Whether the account field has text. It gates the focus-loss checks, so leaving an empty
	 * field shows no error toast.
	 */
	private boolean hasContent = false;

	CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			isCheck = isChecked;
		}

	};

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Every view given this listener needs an Integer tag, or the unboxing throws. Tag 300
			// opens password recovery, 301 runs checkInfo, and any other tag does nothing.
			int tag = (Integer) v.getTag();
			Intent intent = null;
			switch (tag) {
			case 300:
				intent = new Intent(mContext, ForgetPWActivity.class);

				mContext.startActivity(intent);

				break;
			case 301:
				checkInfo();
				break;

			}
		}
	};

	public LoginDialog() {
		mCurrentActivity = QuavovoApplication.getCurrentActivity();
		mContext = QuavovoApplication.getContext();
		mUser = DBManager.getLatestUser();
		charterUtil = new CharUtil(mContext);
	}

	public void show() {

		AlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View dialogView = inflater.inflate(R.layout.alert_login, null);
		initView(dialogView);

		mAlertDialog = builder.create();

		// Zero spacing on all sides lets the custom layout fill the dialog without default
		// padding.
		mAlertDialog.setView(dialogView, 0, 0, 0, 0);

		mAlertDialog.show();
	}

	public boolean isShowing() {
		// Returns false before show has been called, because the dialog is only created there.
		return null == mAlertDialog ? false : mAlertDialog.isShowing();
	}

	private void initView(View v) {

		inLayout = (LinearLayout) v.findViewById(R.id.login_input);
		mi_id = (EditText) inLayout.findViewById(R.id.input_box_id);
		mi_pass = (EditText) inLayout.findViewById(R.id.input_box_pass);

		// mUser comes from DBManager.getLatestUser in the constructor and must be non-null here.
		String account = mUser.getsUser();
		if (!TextUtils.isEmpty(account)) {
			// Removes every "0086-" occurrence, so a stored "0086-123" is shown as "123".
			if(account.contains("0086-")){
				account = account.replaceAll("0086-", "");
			}
			mi_id.setText(account);
			mi_id.setSelection(account.length());
			hasContent = true;
		}
		// isCheck is true on the first show; after that it reflects the last checkbox state.
		if (isCheck) {
			mi_pass.setText(mUser.getsPassword());
		}

		countryLayout = (RelativeLayout) inLayout
				.findViewById(R.id.input_box_country_code);
		tv_countryname = (TextView) countryLayout
				.findViewById(R.id.country_name);
		tv_countrycode = (TextView) countryLayout
				.findViewById(R.id.country_code);
		// The country and city rows start hidden and non-clickable.
		countryLayout.setVisibility(View.GONE);
		countryLayout.setClickable(false);

		cityLayout = (RelativeLayout) inLayout
				.findViewById(R.id.input_box_city_code);
		tv_cityname = (TextView) cityLayout.findViewById(R.id.city_name);
		tv_citycode = (TextView) cityLayout.findViewById(R.id.city_code);
		cityLayout.setVisibility(View.GONE);
		cityLayout.setClickable(false);
		mi_id.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Emptying the field clears hasContent. Only when the country row is visible does
				// it also hide both rows and forget the country and city codes.
				if (s.length() == 0) {
					hasContent = false;
					if (countryLayout.getVisibility() == View.VISIBLE) {
						countryLayout.setVisibility(View.GONE);
						cityLayout.setVisibility(View.GONE);
						con_code = null;
						city_code = null;
					}
				} else {
					hasContent = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// Converts full-width characters to half-width. The field is rewritten only when
				// the result differs, so the second pass triggered by setText finds no change and
				// the watcher stops.
				String halfWidthText = charterUtil.Q2BChange(text);
				if (!halfWidthText.equals(text)) {
					mi_id.setText(halfWidthText);

					// Moves the cursor back to the end after the text is replaced.
					mi_id.setSelection(halfWidthText.length());
				}
			}
		});
		mi_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Validation runs when focus leaves a non-empty field, so any error appears as the
				// user moves on.
				if (!hasFocus && hasContent) {
					String id_str = mi_id.getText().toString().trim();
					// Example: an entry accepted by CheckNo and CheckMbno sets iType 1 and country
					// code 86, while one containing "@" that passes CheckEmail sets iType 2.
					// Anything else must pass checkMiWithCount to set iType 0. Every failure only
					// shows a toast.
					if (CharUtil.CheckNo(id_str)) {
						iType = 1;

						if (CharUtil.CheckMbno(id_str)) {
							// Country defaults are filled only while the country row is hidden,
							// and the city code is cleared each time.
							if (countryLayout.getVisibility() == View.GONE) {
								cityLayout.setVisibility(View.GONE);
								con_name = mContext
										.getString(R.string.chinese_mainland);
								con_code = "86";
								city_code = null;
								tv_countryname.setText(con_name);
								tv_countrycode.setText("+" + con_code);
							}
						} else {
							CustomToast.makeText(
									QuavovoApplication.getContext(),
									R.string.mbno_err, Toast.LENGTH_SHORT)
									.show();
						}
					} else if (id_str.contains("@")) {
						if (CharUtil.CheckEmail(id_str)) {
							iType = 2;
						} else {
							CustomToast.makeText(
									QuavovoApplication.getContext(),
									R.string.mail_err, Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						if (!CharUtil.checkMiWithCount(id_str)) {
							CustomToast.makeText(
									QuavovoApplication.getContext(),
									R.string.hint_mid_err, Toast.LENGTH_SHORT)
									.show();
						} else {
							iType = 0;
						}
					}
				}
			}
		});

		remem_mi = (CheckBox) v.findViewById(R.id.remem_mi);
		// The checkbox is set from isCheck before the listener is attached, so this initial
		// setChecked does not reach checkListener.
		remem_mi.setChecked(isCheck);
		remem_mi.setOnCheckedChangeListener(checkListener);

		tv_forget = (TextView) v.findViewById(R.id.forget_pass);
		btn_login = (Button) v.findViewById(R.id.login);

		tv_forget.setTag(300);
		tv_forget.setOnClickListener(onClickListener);
		btn_login.setTag(301);
		btn_login.setOnClickListener(onClickListener);
		cityLayout.setTag(303);
		cityLayout.setOnClickListener(onClickListener);
		
		// Runs last, so a non-null mMobile replaces the prefilled account and clears the password
		// set above.
		if(mMobile!=null){
			mi_id.setText(mMobile);
			mi_pass.setText("");
		}
	}

	public void loginSuccess(EMResult emResult) {
	}

	/**
	 * 检测输入信息并登录
	 */
	private void checkInfo() {
		// Re-reads the checkbox so writeInfo uses the remember choice as it stood at login time.
		isCheck = remem_mi.isChecked();
		String id_str = mi_id.getText().toString().trim();
		String pass_str = mi_pass.getText().toString().trim();

		// If checkPaid returns empty, this method stops without calling login and without showing
		// a toast.
		id_str = CharUtil.checkPaid(id_str, mContext);
		if (!TextUtils.isEmpty(id_str)) {
			if (TextUtils.isEmpty(pass_str)) {
				CustomToast.makeText(mContext, R.string.hint_pw_err,
						Toast.LENGTH_SHORT).show();
			} else if (pass_str.length() < 6) {
				CustomToast.makeText(mContext, R.string.regis_pass_short,
						Toast.LENGTH_SHORT).show();
			} else {
				// Kept in fields so writeInfo can later save exactly the credentials that were
				// sent.
				mAid = id_str;
				mPassword = pass_str;
				Communication.login(mCurrentActivity, mAid, mPassword, false);
			}
		}
	}

	/**
	 * 存储登录信息
	 */
	public void writeInfo() {
		User user = new User();
		// Reuses the latest user when its account equals mAid, otherwise loads the record for
		// mAid. The User built on the line above is replaced in both branches.
		if (mUser.getsUser().equals(mAid)) {
			user = mUser;
		} else {
			user = DBManager.getUser(mAid);
		}

		user.setsUserId(mUserId);
		user.setiUserNO(mUserNo);

		user.setsUser(mAid);
		// With remember off, auto-login is set to 0 and the stored password is left as it was.
		if (isCheck) {
			user.setsPassword(mPassword);
			user.setiAutoLogin(1);
		} else {
			user.setiAutoLogin(0);
		}
		// A config row of type 1 holding the user id is written alongside the user record.
		SysConfig sc = new SysConfig();
		sc.setiType(1);
		sc.setsValue(mUserId);

		QuavovoApplication.getDBHelperCommon().insertUser(user);
		QuavovoApplication.getDBHelperCommon().insertSysConfig(sc);
	}
}
