/*
 * Opens the client-choice screen with the list's company; with FLAG_ACTIVITY_CLEAR_TOP, an
 * instance already in the task comes back with the screens above it closed.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class CardPoolClientClickListener implements View.OnClickListener{
	final OrgCardPoolCardsListActivity activity;

	CardPoolClientClickListener(OrgCardPoolCardsListActivity activ) {
		activity = activ;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OrgCardPoolChoiceClientActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("company", activity.company);
		activity.startActivity(intent);
	}

}
