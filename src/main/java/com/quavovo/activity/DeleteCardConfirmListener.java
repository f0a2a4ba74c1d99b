/*
 * Confirm handler that dismisses the options dialog, then starts a fetch for the card's job value:
 * sourceType 0 uses runStringFetch, and every other sourceType uses runSingleStringFetch.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

class DeleteCardConfirmListener implements DialogInterface.OnClickListener {
	final MipianInfoOtherActivity activity;
	
	DeleteCardConfirmListener(MipianInfoOtherActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.optionsDialog.dismiss();
		if (activity.sourceType == 0) {
			TaskDispatcher.runStringFetch(activity,
					activity.cardInfo.getJob());
		} else {
			TaskDispatcher.runSingleStringFetch(activity,
					activity.cardInfo.getJob());
		}
	}
}
