/*
 * Notified by MiPianScroll after each page change updates its current card.
 */
package com.quavovo.view.scrollmipian;

public interface OnCardChangeListener {
	public void onCardChanged();
}
