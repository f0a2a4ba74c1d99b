/*
 * Opens card search from the popup menu with the fixed folder id "allclientcards" and the company,
 * then closes the popup that held this entry.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class CardPoolSearchClickListener implements View.OnClickListener{
	final OrgCardPoolCardsListActivity activity;

	CardPoolSearchClickListener(OrgCardPoolCardsListActivity activ) {
		activity = activ;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OrgCardPoolCardsSearchActivity.class);
		intent.putExtra("folderidsearch", "allclientcards");
		intent.putExtra("company", activity.company);
		activity.startActivity(intent);
		activity.dismissPopup();
	}

}
