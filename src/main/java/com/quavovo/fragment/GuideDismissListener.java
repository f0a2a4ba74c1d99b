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
		// This dismisses the Dialog itself, not through GuideDialogFragment.dismiss().
		owner.dialog.dismiss();
	}

}
