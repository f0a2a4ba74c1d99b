/*
 * Item listener for the group-logo list. It dismisses the picker before passing the tapped
 * position to selectSource, where 0 is the camera and 1 the gallery.
 */
package com.quavovo.dialog;

import android.view.View;
import android.widget.AdapterView;

class GroupLogoItemClickListener implements AdapterView.OnItemClickListener{
	final PhotoPickerDialog host;
	
	GroupLogoItemClickListener(PhotoPickerDialog photoPickerDialog){
		host = photoPickerDialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		host.alertDialog.dismiss();
		host.selectSource(position);
	}
	
}
