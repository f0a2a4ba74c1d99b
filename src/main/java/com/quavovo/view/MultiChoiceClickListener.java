/*
 * Item click handler for multi-choice dialog lists: copies the list view's checked state for the
 * row into checkedItems, then reports that state to the caller's listener along with the dialog.
 */
package com.quavovo.view;

import android.view.View;
import android.widget.AdapterView;

class MultiChoiceClickListener implements AdapterView.OnItemClickListener{
	final AlertParams builder;
	private final CustomAlertController.RecycleListView listView;
	private final CustomAlertController controller;
	MultiChoiceClickListener(AlertParams alertParams,CustomAlertController.RecycleListView listView,CustomAlertController alertController){
		this.builder = alertParams;
		this.listView = listView;
		this.controller = alertController;
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (builder.checkedItems != null) {
            builder.checkedItems[position] = listView.isItemChecked(position);
        }
		// onMultiChoiceListener must be non-null; AlertParams attaches this handler only when it
		// is set.
		builder.onMultiChoiceListener.onClick(
                controller.dialog, position, listView.isItemChecked(position));
	}
}
