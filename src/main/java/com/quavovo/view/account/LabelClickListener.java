/*
 * Changes the field's middle container to its focused background when the text box is tapped.
 */
package com.quavovo.view.account;

import android.view.View;

import com.quavovo.activity.R;

class LabelClickListener implements View.OnClickListener {
	final LabelEditText owner;

	LabelClickListener(LabelEditText owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only sets the focused look; LabelFocusChangeListener restores the normal background once
		// focus leaves.
		owner.midLayout.setBackgroundResource(R.drawable.bg_edittext_focused);
	}
}
