/*
 * Cancel button on the document editor: closes the screen without setting a result, so the caller
 * sees a cancel.
 */
package com.quavovo.activity;

import android.view.View;

class OrgDocAddCancelClickListener implements View.OnClickListener {
	final OrgDocAddActivity activity;
	OrgDocAddCancelClickListener(OrgDocAddActivity activ){
		activity = activ;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
