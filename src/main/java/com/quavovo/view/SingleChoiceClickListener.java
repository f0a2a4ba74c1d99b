/*
 * Forwards an item click to the caller's listener with the dialog and position, then dismisses the
 * dialog unless isSingleChoice is true, in which case it stays open after a pick.
 */
package com.quavovo.view;

import android.view.View;
import android.widget.AdapterView;

class SingleChoiceClickListener implements AdapterView.OnItemClickListener{
	
	final AlertParams builder;
	
	private final CustomAlertController controller;
	
	SingleChoiceClickListener(AlertParams alertParams,CustomAlertController alertController){
		this.builder = alertParams;
		this.controller = alertController;
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
	    builder.onItemClickListener.onClick(controller.dialog, position);
	    if (!builder.isSingleChoice) {
	        controller.dialog.dismiss();
	    }
	}
}
