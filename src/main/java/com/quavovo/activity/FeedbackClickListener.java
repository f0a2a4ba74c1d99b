/*
 * Submits feedback when the view tagged 310 is tapped and checkInput passes. A failed check sends
 * nothing.
 */
package com.quavovo.activity;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	
	final FeedbackActivity activity;
	
	FeedbackClickListener(final FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch ((Integer) v.getTag()) {
		case 310:
			if (activity.checkInput()) {
				activity.submitFeedback();
			}
			break;

		default:
			break;
		}
	}
}
