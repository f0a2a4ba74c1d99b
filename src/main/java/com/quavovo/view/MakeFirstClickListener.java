/*
 * Dispatches MakeMiPianFirstView's add and remove buttons by Integer tag. Tags 293 and 296 add a
 * title or a mobile row. Tags 294, 295 and 297 clear that row's text, hide it and lower the
 * matching count.
 */
package com.quavovo.view;

import android.view.View;

class MakeFirstClickListener implements View.OnClickListener {

	MakeMiPianFirstView owner;

	MakeFirstClickListener(MakeMiPianFirstView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		int tag = (Integer)v.getTag();
		switch (tag) {
		
		case 293:
			owner.showTitleRow();
			break;
		case 294:
			owner.titleCount--;
			owner.title2Edit.setText("");
			owner.title2Row.setVisibility(View.GONE);
			break;
		case 295:
			owner.titleCount--;
			owner.title3Edit.setText("");
			owner.title3Row.setVisibility(View.GONE);
			break;
		case 296:
			owner.showMobileRow();
			break;
		case 297:
			owner.mobileCount--;
			owner.mobile2Edit.setText("");
			owner.mobile2Row.setVisibility(View.GONE);
			break;
		}
	}
}
