/*
 * Enables GroupSearchActivity's search button only while the field holds at least one character.
 * It checks raw length in onTextChanged, without trimming, so spaces alone still enable the
 * button.
 */
package com.quavovo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class GroupSearchTextWatcher implements TextWatcher {
    final GroupSearchActivity activity;

    GroupSearchTextWatcher( GroupSearchActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (s.length() > 0)
			activity.searchBtn.setEnabled(true);
		else
			activity.searchBtn.setEnabled(false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
