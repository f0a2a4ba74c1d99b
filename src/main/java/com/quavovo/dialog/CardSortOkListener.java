/*
 * OK handler for CardSortDialog: it posts an ErrorCodeEvent carrying the adapter's selected index
 * on the default greenrobot EventBus, then closes the AlertDialog.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

import com.quavovo.adapter.SortTypeAdapter;
import com.quavovo.event.payload.ErrorCodeEvent;

class CardSortOkListener implements DialogInterface.OnClickListener{
	
	final CardSortDialog dialog;

	private final SortTypeAdapter adapter;
	
	CardSortOkListener(CardSortDialog dialog, SortTypeAdapter adapter){
		this.dialog = dialog;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
        // The event is posted first, so subscribers get the index selected at the time of the tap.
        de.greenrobot.event.EventBus.getDefault().post(new ErrorCodeEvent(adapter.getSelectedIndex()));
		this.dialog.alertDialog.dismiss();
	}

}
