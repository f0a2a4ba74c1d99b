/*
 * Handles taps on the own-card picker by Integer tag. A tap either views or creates a card, asks
 * to replace a card, or returns the chosen card.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class ChoiceMyMiPianClickListener implements View.OnClickListener {
	
	final ChoiceMyMiPianActivity activity;

	ChoiceMyMiPianClickListener(final ChoiceMyMiPianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch ((Integer) v.getTag()) {
		case 341:
			Intent intent = null;
			if (activity.selectedCard != null) {
				intent = new Intent(activity, MipianInfoOtherActivity.class);
				intent.putExtra("from", 0);
				intent.putExtra("cardinfo", activity.selectedCard);
				intent.putExtra("status", 1);
			} else if (activity.miPianScroll.getCurrentPage() == activity.cardList.size()) {
				intent = new Intent(activity, NewMiPianActivity.class);
			}
			if (intent != null) {
				activity.startActivity(intent);
			}
			break;
		case 3018:
			if (activity.miPianScroll.getCardInfo() == null) {
				break;
			}
			// A count below 100 opens confirm dialog 3018. For example, 99 asks for confirmation,
			// while 100 or more only shows a toast.
			if (activity.miPianScroll.getCardInfo().getCount() < 100) {
				activity.showDialog(3018);
			} else {
				activity.toast(R.string.tip_replace_success_card);
			}
			break;
		case 322:
			activity.returnSelectedCard();
			break;
		default:
			break;
		}
	}
}
