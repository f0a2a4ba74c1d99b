/*
 * Handles taps on the exchange screen by Integer tag. A tap either sends requests for exchangeId
 * with 0 or 1, chooses one of the user's own cards, or turns the card view to its next face.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;

class ExchangeHanldeClickListener implements View.OnClickListener {

	final ExchangeHanldeActivity activity;

	ExchangeHanldeClickListener(final ExchangeHanldeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch ((Integer) v.getTag()) {
		case 512:
			TaskDispatcher.runIntListRequest(activity, activity.exchangeId, 0);
			break;
		case 514:
			TaskDispatcher.runStringRequest(activity, activity.exchangeId);
			break;
		case 516:
			// With cardTypeId 0, the user's own card count decides the path. No cards opens dialog
			// -92000, exactly one card is used directly, and several cards open the picker.
			if (activity.cardTypeId == 0) {
				final int cardCount = DataHelper.getCardCount();
				if (cardCount > 0) {
					if (cardCount == 1) {
						// With a single card no picker is needed; a CardDetail carrying the
						// current user code as its job is saved at once.
						final String id = DataHelper.getCurrentUserCode();
						final CardDetail cardInfo = new CardDetail();
						cardInfo.setJob(id);
						activity.saveCard(cardInfo);
					} else {
						final Intent intent = new Intent(activity,
								ChoiceMyMiPianActivity.class);
						intent.putExtra("type", 0);
						// Request code 516 ties the picker's result back to this branch.
						activity.startActivityForResult(intent, 516);
					}
				} else {
					activity.showDialog(-92000);
				}
			} else {
				// Otherwise the card's note, when not empty, becomes the new exchangeId and is
				// sent with 0. An empty note does nothing.
				if (!TextUtils.isEmpty(activity.card.getNote())) {
					activity.exchangeId = activity.card.getNote();
					TaskDispatcher.runIntListRequest(activity,
							activity.card.getNote(), 0);
				}
			}
			break;
		case 520:
			// A card type of 1 or more is required to send with 1; otherwise dialog 520 is shown.
			if ((activity.card != null) && (activity.card.getCardType() >= 1)) {
				TaskDispatcher.runIntListRequest(activity, activity.exchangeId,
						1);
			} else {
				activity.showDialog(520);
			}
			break;
		case 310:
			activity.cardView.setNextFace(true);
			break;
		default:
			break;
		}
	}
}
