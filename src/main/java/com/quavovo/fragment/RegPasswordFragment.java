/*
 * Holds the password step of registration: a labelled password field and a rule link that opens
 * the rule dialog. Callers ask isPasswordValid, which reads and trims the field and accepts six or
 * more characters; otherwise it shows a toast, focuses the field and returns false. readPassword
 * returns the trimmed text and also stores it for the check.
 */
package com.quavovo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.view.CustomToast;
import com.quavovo.view.account.LabelEditText;

public class RegPasswordFragment extends BaseFragment {

	private LabelEditText passwordEdit;
	private TextView passwordRule;

	private String password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.include_reg_password, container, false);
		findViews();
		setListeners();
		return rootView;
	}

	protected void setListeners() {
		passwordRule.setTag(408);
		passwordRule.setOnClickListener(new PassRuleClickListener(this));
	}

	protected void findViews() {
		passwordEdit = (LabelEditText) rootView.findViewById(R.id.set_mipass);
		passwordRule = (TextView) rootView.findViewById(R.id.mi_pass_rule);
	}

	public boolean isPasswordValid() {
		return validatePassword();
	}

	/**
	 * 验证密码
	 */
	protected boolean validatePassword() {
		boolean validate = false;
		readPassword();
		// Example: "  abc  " trims to "abc", three characters, so the too-short toast shows and
		// false is returned.
		if (TextUtils.isEmpty(password)) {
			CustomToast.makeCustomTextResource(getActivity(), R.string.regis_pass_hint, Toast.LENGTH_SHORT).show();
			passwordEdit.requestFocus();
		} else if (password.length() < 6) {
			CustomToast.makeCustomTextResource(getActivity(), R.string.regis_pass_short, Toast.LENGTH_SHORT).show();
			passwordEdit.requestFocus();
		} else {
			validate = true;
		}
		return validate;
	}

	public String readPassword() {
		// Trimming means spaces around the password are never counted or returned.
		password = passwordEdit.getText().toString().trim();
		return password;
	}

	@Override
	public void onClick(View v) {
		
	}

}
