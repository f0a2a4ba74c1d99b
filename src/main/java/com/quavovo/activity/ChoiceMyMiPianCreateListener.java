/*
 * Dialog button that leaves the no-card dialog and opens the new-card screen.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ChoiceMyMiPianCreateListener implements DialogInterface.OnClickListener {
	
	final ChoiceMyMiPianActivity activity;
	
	ChoiceMyMiPianCreateListener(final ChoiceMyMiPianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Clearing initialized before dismissing keeps ChoiceMyMiPianDismissListener, if it is
		// attached to this dialog, from finishing the activity, so this screen stays on the stack
		// behind the new-card screen.
		activity.initialized = false;
		activity.noCardDialog.dismiss();
		final Intent intent = new Intent(activity, NewMiPianActivity.class);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		activity.startActivity(intent);
	}
}
