/*
 * Opens a tapped document in one of two screens: approval state 0 reopens it in the editor, any
 * other state opens the detail screen. Both get the document and company and return under request
 * code 100, so the list handles one result code for either path.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class OrgDocListItemClickListener implements AdapterView.OnItemClickListener {
	final OrgDocListActivity activity;
	
	OrgDocListItemClickListener(OrgDocListActivity activ){
		activity = activ;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.docs.get(position).approvalState == 0) {
			Intent intent = new Intent(activity.mContext, OrgDocAddActivity.class);
			intent.putExtra("orgdoc", (Serializable) activity.docs.get(position));
			intent.putExtra("company",activity.company);
			activity.startActivityForResult(intent, 100);
		} else {
			Intent intent = new Intent(activity.mContext, OrgDocDetailActivity.class);
			intent.putExtra("orgdoc", (Serializable) activity.docs.get(position));
			intent.putExtra("company", activity.company);
			activity.startActivityForResult(intent, 100);
		}
	}

}
