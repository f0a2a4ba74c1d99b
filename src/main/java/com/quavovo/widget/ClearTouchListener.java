/*
 * Clears a ClearableEditText when a touch lands on its right-hand clear drawable, then notifies
 * any OnTextClearedListener.
 */
package com.quavovo.widget;

import android.view.MotionEvent;
import android.view.View;

class ClearTouchListener implements View.OnTouchListener {

	private final ClearableEditText editText;

	ClearTouchListener(ClearableEditText clearableEditText) {
		editText = clearableEditText;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;

		// Index 2 is the right drawable, present only while the clear button is shown.
		if (editText.getCompoundDrawables()[2] != null) {
			// Example: width 400, right padding 16 and drawable width 48 count any x above 336 as
			// a tap; returning true consumes it, otherwise the field handles the touch.
			boolean tappedX = event.getX() > (editText.getWidth()
					- editText.getPaddingRight() - editText.clearDrawable
					.getIntrinsicWidth());
			if (tappedX) {
				editText.setText("");
				if(editText.textClearedListener != null){
					editText.textClearedListener.onTextCleared();
				}
				result = true;
			}
		}
		return result;
	}
}
