/*
 * Callback for a new letter; LetterListener shows the letter in LetterList's overlay.
 */
package com.quavovo.view;

public interface LetterCallback {
	public void onLetterChanged(String letter);
}
