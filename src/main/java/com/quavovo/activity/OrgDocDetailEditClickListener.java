/*
 * Edit button on the document detail screen: opens the editor with the company and this document,
 * expecting a result under request code 100.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class OrgDocDetailEditClickListener implements View.OnClickListener {
	final OrgDocDetailActivity activity;
	
	OrgDocDetailEditClickListener(OrgDocDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, OrgDocAddActivity.class);
		intent.putExtra("company", activity.company);
		intent.putExtra("orgdoc", activity.orgDoc);
		activity.startActivityForResult(intent, 100);
	}

}
