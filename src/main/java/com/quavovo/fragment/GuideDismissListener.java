package com.quavovo.fragment;

import android.view.View;

/**
 * OK button handler for the guide dialog.
 */
class GuideDismissListener implements View.OnClickListener {

    final GuideDialogFragment owner;

	GuideDismissListener(GuideDialogFragment owner) {
        this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Through GuideDialogFragment.dismiss(), which keeps the "don't remind" choice.
		owner.dismiss();
	}

}
