/*
 * Dispatches clicks on AddReceiverView controls by their Integer tag. Tag 317 hides a non-empty
 * receiver list, clears the entered receivers and opens the contact picker for a result; 336
 * validates the input; other tags are ignored.
 */
package com.quavovo.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavovo.activity.ChoiceContactsActivity;

class AddReceiverClickListener implements View.OnClickListener {
	final AddReceiverView receiverView;
	AddReceiverClickListener(AddReceiverView receiverView) {
		this.receiverView = receiverView;
	}
	@Override
	public void onClick(View v) {
		// Each view using this listener needs an Integer tag; a view with no tag fails on unboxing
		// here.
		switch ((Integer) v.getTag()) {
		case 317:/* 选择联系人跳转 */
			/* Close the list view */
			if(receiverView.isListVisible()){
				if(receiverView.listAdapter.getCount() > 0)
					receiverView.setListViewVisibility(View.GONE);
			}
			/* Clear all the receivers that has been input previously */
			receiverView.clearReceivers();
			Intent intent = new Intent(receiverView.context,
					ChoiceContactsActivity.class);
			intent.putExtra("from", 0);
			((Activity) receiverView.context)
					.startActivityForResult(intent, 317);
			break;
		case 336:/* input ok */
			receiverView.validateInput(true);
			break;
		default:
			break;
		}
	}
}
