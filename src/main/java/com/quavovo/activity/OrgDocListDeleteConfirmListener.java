package com.quavovo.activity;

import android.view.View;

import com.quavovo.navigation.TaskDispatcher;

class OrgDocListDeleteConfirmListener implements View.OnClickListener {
	/**
	 * Holds the long-click listener and reaches the activity through it.
	 */
	final OrgDocListItemLongClickListener activity;
	private final int position;
	
	OrgDocListDeleteConfirmListener(OrgDocListItemLongClickListener a, int position2){
		activity = a;
		position = position2;
	}
	@Override
	public void onClick(View view) {
		// The index was captured at long press, but docs is read only now.
		TaskDispatcher.runStringListSingle(activity.activity, activity.activity.docs.get(position).docId);
	}

}
