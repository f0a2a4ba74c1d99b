/*
 * Keeps the country-code field within its length bounds and the shown country name in step with
 * it. onTextChanged records the trimmed text, then afterTextChanged trims or pads it and looks up
 * the name for the digits after the +.
 */
package com.quavovo.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavovo.activity.R;
import com.quavovo.data.DataHelper;

class CountryCodeWatcher implements TextWatcher {
    final CountryCodeFragment owner;

	private String codeText; // 修改后的国家代码字符串
	private CharSequence lastText; // 上一个被输入的文本
	private boolean codeChanged;// 国家代码是否发生了改变

	CountryCodeWatcher(CountryCodeFragment fragment) {
        this.owner = fragment;
        
		codeText = "";
		codeChanged = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null && s.length() > 0) {
			lastText = s.toString().trim();
		} else {
			lastText = "";
		}
	}

	@Override
	public void afterTextChanged(final Editable s) {
		int count = lastText.length();
		// Lengths include the +. With a maximum of 5, "+123456" is cut to "+1234", and empty text
		// gets a lone +.
		if (count > owner.maxCodeLength) {
			s.delete(owner.maxCodeLength, count);
			codeChanged = true;
		} else if (count < owner.minCodeLength) {
			s.append("+");
			codeChanged = true;
		} else {
			codeChanged = false;
		}

		String input = s.toString().trim();
		if (!TextUtils.isEmpty(input)) {
			codeText = input.replaceFirst("[+]", "");
			// A lone + leaves no digits, so the name falls back to the empty-code string resource.
			if (!TextUtils.isEmpty(codeText)) {
				owner.countryName = DataHelper.getCountryName(codeText);
			} else {
				owner.countryName = owner.getResources().getString(R.string.country_code_empty);
			}
			owner.setCountryName(owner.countryName);
		}

		if (codeChanged) {
			int num = s.length();
			// Setting the text again re-enters this watcher. The text is within bounds by then, so
			// the nested pass does not set it again.
			owner.countryCodeView.setText(s);
			codeChanged = false;
		}
	}

}
