/*
 * Click handler that asks the card-pool list screen to show its extra action menu.
 */
package com.quavovo.activity;

import android.view.View;

class CardPoolActionClickListener implements android.view.View.OnClickListener {
	final OrgCardPoolCardsListActivity activity;

	CardPoolActionClickListener(OrgCardPoolCardsListActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.showMoreMenu();
	}

}
