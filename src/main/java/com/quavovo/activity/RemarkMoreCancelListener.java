/*
 * Negative dialog button that only dismisses the activity's dialog and leaves the selection as it
 * is.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class RemarkMoreCancelListener implements DialogInterface.OnClickListener{
	final RemarkMoreActivity activity;
	RemarkMoreCancelListener(RemarkMoreActivity act){
		activity=act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}

}
