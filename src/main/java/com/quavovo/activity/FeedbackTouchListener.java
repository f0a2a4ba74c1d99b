/*
 * Lets the feedback text field keep touch events away from its scrolling parent for the length of
 * a gesture.
 */
package com.quavovo.activity;

import android.view.MotionEvent;
import android.view.View;

class FeedbackTouchListener implements View.OnTouchListener {
	
	final FeedbackActivity activity;
	
	FeedbackTouchListener(final FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// keep the parent from scrolling while the feedback text is touched
		if (v.getId() == R.id.fb_content) {
			v.getParent().requestDisallowInterceptTouchEvent(true);

			// Masking drops the pointer-index bits, so ACTION_UP is matched whichever pointer it
			// came with. The parent regains interception when the finger lifts.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
			}
		}
		// Returning false leaves the event to the view itself, so typing and text scrolling still
		// work.
		return false;
	}
}
