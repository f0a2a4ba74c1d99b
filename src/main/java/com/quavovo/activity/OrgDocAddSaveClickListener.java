/*
 * Save button: calls submit on the editor first and then stores a draft, always in that order.
 */
package com.quavovo.activity;

import android.view.View;

class OrgDocAddSaveClickListener implements View.OnClickListener {
	final OrgDocAddActivity activity;
	OrgDocAddSaveClickListener(OrgDocAddActivity activ){
		activity = activ;
	}
	@Override
	public void onClick(View view) {
		activity.submit();
		activity.saveDraft();
	}

}
