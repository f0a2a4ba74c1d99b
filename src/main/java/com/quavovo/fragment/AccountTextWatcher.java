/*
 * Watches the phone number field. Each edit re-enables the password input and restores its default
 * hint, and after each edit the text is passed through PhoneValidator.filterInput.
 */
package com.quavovo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.R;

/**
 * 用于手机号输入的edittext的文字输入回调
 */
class AccountTextWatcher implements TextWatcher {

	final MbnoRegisterFragment owner;

	AccountTextWatcher(MbnoRegisterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,

			int count) {
		owner.accountView.setPasswordEnable(true);
		owner.accountView
				.setPasswdHint(
						R.string.mi_pw);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable text) {
		String input = text.toString();
		String filtered = PhoneValidator.filterInput(input);

		// The text is written back only when filtering changed it, so text already in filtered
		// form is not rewritten.
		if (!filtered.equals(input)) {
			owner.accountView.setContent(filtered);
		}
	}

}
