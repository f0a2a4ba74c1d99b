/*
 * Cancel handler for CardSortDialog: it closes the AlertDialog without posting an event, so the
 * chosen sort index is dropped.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class CardSortCancelListener implements DialogInterface.OnClickListener{
	
	final CardSortDialog dialog;

	CardSortCancelListener(CardSortDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		this.dialog.alertDialog.dismiss();
	}

}
