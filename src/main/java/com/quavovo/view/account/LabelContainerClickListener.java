/*
 * Makes a tap anywhere on the middle container behave like a tap on the text box: it moves focus
 * there and shows the focused background.
 */
package com.quavovo.view.account;

import android.view.View;

import com.quavovo.activity.R;

class LabelContainerClickListener implements View.OnClickListener {
	final LabelEditText owner;

	LabelContainerClickListener(LabelEditText owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Focus is requested first so the keyboard and cursor go to the text box, not the
		// container.
		owner.editText.requestFocus();
		owner.midLayout.setBackgroundResource(R.drawable.bg_edittext_focused);
	}
}
