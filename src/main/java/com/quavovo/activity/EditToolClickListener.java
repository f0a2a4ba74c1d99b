/*
 * Dispatches edit-screen toolbar clicks by the view's Integer tag to rotate, flip,
 * coordinate-change, dialog, face and confirm actions on the activity and its edit view. Unknown
 * tags do nothing.
 */
package com.quavovo.activity;

import android.view.View;

class EditToolClickListener implements View.OnClickListener {
	final MipianEditActivity activity;
	
	EditToolClickListener(MipianEditActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		switch (tag) {
			case 530:
				activity.hideToolbar();
				activity.startTextEdit();
				// choiceText is read only after startTextEdit has run, so it holds the edit view's
				// selected text as of that point.
				activity.choiceText = activity.editView.getChoiceText();
				break;
			case 310:
				activity.editView.rotateLeft();
				break;
			case 336:
				activity.editView.rotateRight();
				break;
			case 511:
				activity.editView.flipHorizontal();
				break;
			case 518:
				activity.editView.flipVertical();
				break;
			case 650:
			case 651:
			case 652:
			case 653:
				activity.editView.setCoordChange4Click(tag);
				break;
			case 531:
				activity.hideToolbar();
				activity.showDialog(531);
				break;
			case 328:
				// Dialog 328 opens only for card types up to 10; for type 11 and above the click
				// is ignored.
				if (activity.cardInfo.getCardType() <= 10) {
					activity.showDialog(328);
				}
				break;
			case 512:
				activity.addFace();
				break;
			case 330:
				activity.switchFace();
				break;
			case 532:
				activity.hideToolbar();
				activity.confirmEdit();
				break;

		}
	}
}
