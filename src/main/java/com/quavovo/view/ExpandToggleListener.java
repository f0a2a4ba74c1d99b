/*
 * Toggles the extra-info section of MakeMiPianFirstView. It first hides the soft keyboard, then
 * swaps the label and arrow icon to match the new state.
 */
package com.quavovo.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavovo.activity.R;

class ExpandToggleListener implements View.OnClickListener {

	MakeMiPianFirstView owner;

	ExpandToggleListener(MakeMiPianFirstView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		InputMethodManager imm = (InputMethodManager)owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(owner.imaginaryLineLayout.getApplicationWindowToken(), 0);

		// Only GONE counts as hidden here; a section that is VISIBLE or INVISIBLE is collapsed to
		// GONE.
		if (owner.moreInfoLayout.getVisibility() == View.GONE) {
			owner.moreInfoLayout.setVisibility(View.VISIBLE);
			owner.newMiPianMoreText.setText(R.string.t_newmymipian_close);
			owner.moreInfoImage.setImageResource(R.drawable.ic_doublearrow_pressed);

		} else {
			owner.moreInfoLayout.setVisibility(View.GONE);
			owner.newMiPianMoreText.setText(R.string.t_newmymipian_expand);
			owner.moreInfoImage.setImageResource(R.drawable.ic_doublearrow_normal);
		}
	}
}
