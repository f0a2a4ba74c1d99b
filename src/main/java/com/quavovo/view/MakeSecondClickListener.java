/*
 * Dispatches MakeMiPianSecondView's add and remove buttons by Integer tag. Tags 293 and 296 call
 * showNextTitle and showNextMobile. Tags 294, 295 and 297 clear the second or third title or the
 * second mobile field, hide its row and lower the count.
 */
package com.quavovo.view;

import android.view.View;

class MakeSecondClickListener implements View.OnClickListener {

	MakeMiPianSecondView owner;

	MakeSecondClickListener(MakeMiPianSecondView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		int tag = (Integer)v.getTag();
		switch (tag) {

		case 293:
			owner.showNextTitle();
			break;
		case 294:
			owner.titleCount--;
			owner.title2Et.setText("");
			owner.title2Layout.setVisibility(View.GONE);
			break;
		case 295:
			owner.titleCount--;
			owner.title3Et.setText("");
			owner.title3Layout.setVisibility(View.GONE);
			break;
		case 296:
			owner.showNextMobile();
			break;
		case 297:
			owner.mobileCount--;
			owner.mobile2Et.setText("");
			owner.mobile2Layout.setVisibility(View.GONE);
			break;
		}
	}
}
