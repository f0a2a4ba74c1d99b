/*
 * Dialog button that closes the activity's dialog and does nothing else, whichever button was
 * pressed.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class FileChooseDismissListener implements DialogInterface.OnClickListener {
	
	final FileChooseActivity activity;
	
	FileChooseDismissListener(final FileChooseActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.dialog.dismiss();
	}
}
