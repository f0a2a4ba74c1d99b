/*
 * Opens the client-choice screen from the card-pool list, passing the list screen's company as the
 * "company" extra; no result is expected back.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class CardPoolChoiceClickListener implements View.OnClickListener{
	final OrgCardPoolCardsListActivity activity;

	CardPoolChoiceClickListener(OrgCardPoolCardsListActivity activ) {
		activity = activ;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OrgCardPoolChoiceClientActivity.class);
		intent.putExtra("company", activity.company);
		activity.startActivity(intent);
	}

}
