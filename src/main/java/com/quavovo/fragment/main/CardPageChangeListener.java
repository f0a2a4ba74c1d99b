/*
 * Runs on each card scroll change. It stores the visible card as ExchangeFragment.currentCard and
 * enables or disables the action buttons to match. When the card's id is in cardIds, it shows
 * dialog 3018 and removes that id from cardIds and from the database.
 */
package com.quavovo.fragment.main;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.view.scrollmipian.OnCardChangeListener;

class CardPageChangeListener implements OnCardChangeListener {
	final ExchangeFragment fragment;

	CardPageChangeListener(ExchangeFragment owner) {
		super();
		fragment = owner;
	}

	@Override
	public void onCardChanged() {
		fragment.currentCard = fragment.cardScroll.getCardInfo();

		if (null == fragment.currentCard) {
			// With no card shown, buttons are disabled only when the page index equals the list
			// size, the page just past the last card; other empty pages keep the buttons' current
			// state.
			if (fragment.cardScroll.getCurrentPage() == fragment.cardList.size()) {
				fragment.setButtonsEnabled(false);
			}
		} else {
			fragment.setButtonsEnabled(true);
		}

		if (null != fragment.cardScroll.getCardInfo()) {
			
			String cid = fragment.cardScroll.getCardInfo().getCardId();
			if(fragment.cardIds.contains(cid)){
				fragment.createDialog(3018).show();
				fragment.cardIds.remove(cid);
				QuavovoApplication.getDatabase().removeCardId(cid);
			}
		}
	}
}
