/*
 * On every card change in the scroller, copies the card now shown into selectedCard and lets the
 * activity refresh its OK button to match.
 */
package com.quavovo.activity;

import com.quavovo.view.scrollmipian.OnCardChangeListener;

class ChoiceMyMiPianCardListener implements OnCardChangeListener {
	
	final ChoiceMyMiPianActivity activity;

	ChoiceMyMiPianCardListener(final ChoiceMyMiPianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCardChanged() {
		activity.selectedCard = activity.miPianScroll.getCardInfo();
		activity.updateOkButton();
	}
}
