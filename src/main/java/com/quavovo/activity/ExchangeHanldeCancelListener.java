/*
 * Dialog button that only dismisses the activity's dialog, whichever button was pressed, and
 * leaves the exchange as it is.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class ExchangeHanldeCancelListener implements DialogInterface.OnClickListener {
	
	final ExchangeHanldeActivity activity;
	
	ExchangeHanldeCancelListener(final ExchangeHanldeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.dialog.dismiss();
	}
}
