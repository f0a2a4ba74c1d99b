package com.quavovo.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Dismisses the dialog, then passes the list position to selectSource as the photo source index.
 */
class PhotoSourceItemClickListener implements AdapterView.OnItemClickListener{
	final PhotoPickerDialog dialog;
	
	PhotoSourceItemClickListener(PhotoPickerDialog photoPickerDialog){
		dialog = photoPickerDialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.alertDialog.dismiss();
		dialog.selectSource(position);
	}
	
}
