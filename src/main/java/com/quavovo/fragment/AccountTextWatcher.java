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

	AccountTextWatcher(MbnoRegisterFragment tmp) {
		owner = tmp;
	}

	@Override
	public void onTextChanged(CharSequence p1, int p2, int p3,

			int p4) {
		// Any edit of the number re-enables the password input and resets its hint.
		owner.accountView.setPasswordEnable(true);
		owner.accountView
				.setPasswdHint(
						R.string.mi_pw);
	}

	@Override
	public void beforeTextChanged(CharSequence p1, int p2,
			int p3, int p4) {
	}

	@Override
	public void afterTextChanged(Editable text) {
		String s = text.toString();
		String res = PhoneValidator.filterInput(s);

		// The text is written back only when filtering changed it. Writing back re-enters this
		// watcher, and once the filtered text is stable the equality check stops the loop.
		if (!res.equals(s)) {
			owner.accountView.setContent(res);
		}
	}

}
