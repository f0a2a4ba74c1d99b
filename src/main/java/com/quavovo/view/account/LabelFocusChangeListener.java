/*
 * Keeps the middle container's background in step with the edit box's focus: focused while it has
 * focus, normal otherwise.
 */
package com.quavovo.view.account;

import android.view.View;

import com.quavovo.activity.R;

class LabelFocusChangeListener implements View.OnFocusChangeListener {
	final LabelEditText owner;

	LabelFocusChangeListener(LabelEditText owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Losing focus is the only path that restores the normal background after a click listener
		// set the focused one.
		if (hasFocus) {
			owner.midLayout
					.setBackgroundResource(R.drawable.bg_edittext_focused);
		} else {
			owner.midLayout.setBackgroundResource(R.drawable.bg_edittext_normal);
		}
	}
}
