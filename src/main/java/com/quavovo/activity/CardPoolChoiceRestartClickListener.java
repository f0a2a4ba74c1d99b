/*
 * Restarts the client-choice screen for the same company; with FLAG_ACTIVITY_CLEAR_TOP, an
 * instance already in the task has the screens above it closed and is relaunched with this intent.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class CardPoolChoiceRestartClickListener implements View.OnClickListener{
	final OrgCardPoolChoiceClientActivity activity;

	CardPoolChoiceRestartClickListener(OrgCardPoolChoiceClientActivity activ) {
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
