/*
 * Reacts to focus changes on the phone number field: each change restyles the account layout, and
 * leaving the field with text in it validates the number.
 */
package com.quavovo.fragment;

import android.text.TextUtils;
import android.view.View;

/**
 * 手机号输入框的编辑框的焦点变动时的监听器
 */
class AccountFocusListener implements View.OnFocusChangeListener {

	final MbnoRegisterFragment owner;

	AccountFocusListener(MbnoRegisterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		owner.accountView.setAccountLayoutBackground(hasFocus);
		String text = owner.accountView.getContent();
		// Validation runs only when focus is lost and the text is not empty, so the error toast
		// never appears while typing.
		if (!hasFocus && !TextUtils.isEmpty(text)) {

			owner.validateMbnoInput(text);
		}
	}

}
