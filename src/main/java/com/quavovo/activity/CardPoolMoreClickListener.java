/*
 * Routes clicks by the view's Integer tag: tag 3001 calls openChoiceClient with 1, tag 3006 calls
 * it with 2, and any other tag is ignored.
 */
package com.quavovo.activity;

import android.view.View;

class CardPoolMoreClickListener implements View.OnClickListener {
	final OrgCardPoolCardsListActivity activity;
	
	CardPoolMoreClickListener(OrgCardPoolCardsListActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		switch (tag) {
			case 3001:
				activity.openChoiceClient(1);
				break;
			case 3006:
				activity.openChoiceClient(2);
				break;
		}
	}
}
