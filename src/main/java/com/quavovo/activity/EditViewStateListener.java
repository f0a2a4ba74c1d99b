package com.quavovo.activity;

import com.quavovo.model.CardDetail;
import com.quavovo.view.OnMatrixChangeListener;

/**
 * Enables the six tool buttons while the view is offset and disables them on reset. When
 * isUneditableSource is true for the card type, only the floating toolbar is left alone; the buttons
 * still toggle.
 */
class EditViewStateListener implements OnMatrixChangeListener {
	final MipianEditActivity activity;
	
	EditViewStateListener(MipianEditActivity a) {
		activity = a;
	}
	
	@Override
	public void onOffsetChanged(float dx, float dy) {
		if (!CardDetail.isUneditableSource(activity.cardInfo
				.getCardType())) {
			activity.showToolbar(dx, dy);
		}
		activity.firstToolButton.setEnabled(true);
		activity.secondToolButton.setEnabled(true);
		activity.thirdToolButton.setEnabled(true);
		activity.fourthToolButton.setEnabled(true);
		activity.fifthToolButton.setEnabled(true);
		activity.sixthToolButton.setEnabled(true);
	}

	@Override
	public void onReset() {
		if (!CardDetail.isUneditableSource(activity.cardInfo
				.getCardType())) {
			activity.hideToolbar();
		}
		activity.firstToolButton.setEnabled(false);
		activity.secondToolButton.setEnabled(false);
		activity.thirdToolButton.setEnabled(false);
		activity.fourthToolButton.setEnabled(false);
		activity.fifthToolButton.setEnabled(false);
		activity.sixthToolButton.setEnabled(false);
	}
}
