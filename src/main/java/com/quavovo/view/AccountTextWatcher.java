/*
 * Keeps LoginView's hasInput flag in step with the account field, and strips whatever
 * PhoneValidator.sanitizeInput removes from the text.
 */
package com.quavovo.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melmerix.util.PhoneValidator;

class AccountTextWatcher implements TextWatcher {

	
	LoginView owner;
	
	AccountTextWatcher(LoginView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Clearing the field also hides the country and city boxes and drops their codes, so the
		// next number starts from the defaults again.
		if(s.length() == 0) {
			owner.hasInput = false;
			
			if(owner.countryBox.getVisibility() == View.VISIBLE) {
				owner.countryBox.setVisibility(View.GONE);
				owner.cityBox.setVisibility(View.GONE);
				owner.countryCodeValue = null;
				owner.cityCodeValue = null;
			}
		} else {
			owner.hasInput = true;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable source) {
		
		String text = source.toString();
		String validatedText = PhoneValidator.sanitizeInput(text);
		// setText calls this watcher again, but on that second pass the text already equals its
		// sanitized form, so the loop stops.
		if(!validatedText.equals(text)) {
			owner.accountInput.setText(validatedText);
			owner.accountInput.setSelection(validatedText.length());
		}
	}
}
