/*
 * Validates the login account field when it loses focus and records in the shared LoginView fields
 * what kind of account it holds. The check runs only while the field has text, as
 * AccountTextWatcher tracks it. A failed check shows a toast and leaves inputKind as it was.
 */
package com.quavovo.view;

import android.view.View;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.melmerix.util.PhoneValidator;
import com.quavovo.util.StringUtils;

class AccountFocusListener implements View.OnFocusChangeListener {

	LoginView owner;
	
	AccountFocusListener(LoginView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// When the account field loses focus, classify it as mobile (1), e-mail (2) or id (0)
		if (!hasFocus && owner.hasInput) {

			String input = owner.accountInput.getText().toString().trim();

			if (PhoneValidator.isPhoneLike(input)) {

				// Kind 1 is set as soon as the text looks like a phone number, before the stricter
				// mobile check below.
				owner.inputKind = 1;
				if (PhoneValidator.isValidMobile(input)) {

					// A visible country box already shows a code, so it is left alone; otherwise
					// the mainland default, code 86, is filled in and the city code is dropped.
					if (owner.countryBox.getVisibility() == View.GONE) {
						owner.cityBox.setVisibility(View.GONE);

						owner.countryDisplayName = owner.context.getString(R.string.chinese_mainland);
						owner.countryCodeValue = "86";
						owner.cityCodeValue = null;

						owner.countryName.setText(owner.countryDisplayName);
						owner.countryCode.setText("+" + owner.countryCodeValue);
					}
				} else {
					CustomToast.makeCustomTextResource(QuavovoApplication.getAppContext(), R.string.mbno_err, Toast.LENGTH_SHORT).show();
				}
			} else {
				if (input.contains("@")) {
					if (PhoneValidator.isValidEmail(input)) {
						owner.inputKind = 2;
					} else {
						CustomToast.makeCustomTextResource(QuavovoApplication.getAppContext(), R.string.mail_err, Toast.LENGTH_SHORT).show();
					}
				} else {
					if (!StringUtils.isValidMid(input)) {
						CustomToast.makeCustomTextResource(QuavovoApplication.getAppContext(), R.string.hint_mid_err, Toast.LENGTH_SHORT).show();
					} else {
						owner.inputKind = 0;
					}
				}
			}
		}
	}
}
