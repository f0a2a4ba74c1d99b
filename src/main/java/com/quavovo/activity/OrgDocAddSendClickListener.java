/*
 * Send button handler holding a label and path fixed at creation; it fires the request for the
 * company with those values, then clears the draft cache without waiting for the request's
 * outcome.
 */
package com.quavovo.activity;

import android.view.View;

import com.quavovo.navigation.TaskDispatcher;

class OrgDocAddSendClickListener implements View.OnClickListener {
	final OrgDocAddActivity activity;
	private final String label;
	private final String path;
	
	OrgDocAddSendClickListener(OrgDocAddActivity activ, String label, String path){
		activity = activ;
		this.label = label;
		this.path = path;
	}
	@Override
	public void onClick(View v) {
		TaskDispatcher.runTripleStringRequestB(activity, activity.company.companyId, label, path);
		activity.draftCache.clear();
	}

}
