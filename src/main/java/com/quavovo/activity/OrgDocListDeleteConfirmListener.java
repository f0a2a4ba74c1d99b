/*
 * Confirm button of the delete dialog: sends the request for the document at the position captured
 * at long-press time, reading docs only when clicked, so that position must still match.
 */
package com.quavovo.activity;

import android.view.View;

import com.quavovo.navigation.TaskDispatcher;

class OrgDocListDeleteConfirmListener implements View.OnClickListener {
	final OrgDocListItemLongClickListener listener;
	private final int position;
	
	OrgDocListDeleteConfirmListener(OrgDocListItemLongClickListener listener, int position){
		this.listener = listener;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		TaskDispatcher.runStringListSingle(listener.activity, listener.activity.docs.get(position).docId);
	}

}
