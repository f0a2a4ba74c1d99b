/*
 * Keeps the country code field between the owner's minimum and maximum lengths. It strips the
 * first plus sign and looks up a country name for the owner, or uses a placeholder when no digits
 * remain. When it had to change the text, it rewrites the field and puts the cursor at the end.
 */
package com.quavovo.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavovo.activity.R;
import com.quavovo.data.DataHelper;

/**
 * 国家编码的文字变化监听器
 */
class CountryCodeTextWatcher implements TextWatcher {
	/**
	 * Set in onTextChanged and measured in afterTextChanged, so those two callbacks must run in
	 * that order for each edit.
	 */
	private CharSequence trimmedText;
	private boolean _made;
	final MbnoRegisterFragment owner;

	CountryCodeTextWatcher(MbnoRegisterFragment owner) {
		this.owner = owner;
		_made = false;
		_cCode = "";
	}

	@Override
	public void onTextChanged(CharSequence text, int startPos, int beforeLength,
			int afterLength) {
		if (text != null && text.length() > 0) {
			this.trimmedText = text.toString().trim();
		} else {
			this.trimmedText = "";
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int startPos, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int length = trimmedText.length();
		// With maxCodeLength 5, trimmed "+123456" (length 7) is cut by delete(5, 7) to "+1234". An
		// empty field is below minCodeLength 1 and gets a lone "+".
		if (length > owner.maxCodeLength) {
			s.delete(owner.maxCodeLength, length);
			_made = true;
		} else if (length < owner.minCodeLength) {
			s.append("+");
			_made = true;
		} else {
			_made = false;
		}
		String inputString = s.toString().trim();
		if (!TextUtils.isEmpty(inputString)) {
			_cCode = inputString.replaceFirst("[+]", "");
			if (!TextUtils.isEmpty(_cCode)) {
				owner.countryName = DataHelper.getCountryName(_cCode);
			} else {

				owner.countryName = owner.getResources().getString(
						R.string.country_code_empty);
			}
			owner.setCountryName(owner.countryName);
		}
		if (_made) {
			int curPos = s.length();
			owner.countryCodeEdit.setText(s);
			owner.countryCodeEdit.setSelection(curPos);
			_made = false;
		}
	}

	private String _cCode;

}
