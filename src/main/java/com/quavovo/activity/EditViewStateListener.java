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
			activity.showFontPopup(dx, dy);
		}
		activity.editButton.setEnabled(true);
		activity.delButton.setEnabled(true);
		activity.upButton.setEnabled(true);
		activity.downButton.setEnabled(true);
		activity.leftButton.setEnabled(true);
		activity.rightButton.setEnabled(true);
	}

	@Override
	public void onReset() {
		if (!CardDetail.isUneditableSource(activity.cardInfo
				.getCardType())) {
			activity.dismissFontPopup();
		}
		activity.editButton.setEnabled(false);
		activity.delButton.setEnabled(false);
		activity.upButton.setEnabled(false);
		activity.downButton.setEnabled(false);
		activity.leftButton.setEnabled(false);
		activity.rightButton.setEnabled(false);
	}
}
