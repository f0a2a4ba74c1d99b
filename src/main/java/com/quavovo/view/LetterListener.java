/*
 * Shows the new letter in LetterList's overlay view. While that view is null it calls showOverlay
 * instead, and the letter is not set.
 */
package com.quavovo.view;

import android.view.View;

class LetterListener implements LetterCallback {

	LetterList owner;

	LetterListener(LetterList owner) {
		this.owner = owner;
	}

	@Override
	public void onLetterChanged(String letter) {

		if (owner.overlayView != null) {
			owner.overlayView.setVisibility(View.VISIBLE);
			owner.overlayView.setText(letter);
		} else {
			owner.showOverlay();
		}
	}
}
