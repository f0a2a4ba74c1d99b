/*
 * Switches the edit box between plain and masked text when the password checkbox changes.
 */
package com.quavovo.view.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class LabelPasswordToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	final LabelEditText owner;

	LabelPasswordToggleListener(LabelEditText owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the characters; unchecked masks them again.
		if (isChecked) {
			owner.editText
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			owner.editText
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		// Refocuses the box and puts the cursor after the last character, for example at position
		// 6 for six characters. Any exception here is ignored, and the new masking stays in
		// effect.
		try {
			owner.editText.requestFocus();
			owner.editText.setSelection(owner.editText.getText().toString()
					.length());
		} catch (Exception ex) {
		}
	}
}
