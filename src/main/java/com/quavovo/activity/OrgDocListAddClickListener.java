/*
 * Add button on the document list: opens the document type list for the company, expecting a
 * result under request code 100.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class OrgDocListAddClickListener implements View.OnClickListener {
	final OrgDocListActivity activity;
	
	OrgDocListAddClickListener(OrgDocListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OrgDocTypeListActivity.class);
		intent.putExtra("company", activity.company);
		activity.startActivityForResult(intent, 100);
	}

}
