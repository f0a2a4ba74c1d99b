/*
 * Starts a new document of the tapped type: the editor receives the selected type as "orgType"
 * plus the company, and reports back under request code 100.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

 class OrgDocTypeItemClickListener implements AdapterView.OnItemClickListener {
	final OrgDocTypeListActivity activity;
	OrgDocTypeItemClickListener(OrgDocTypeListActivity activ){
		activity = activ;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.mContext, OrgDocAddActivity.class);
		intent.putExtra("orgType", (Serializable) activity.docTypes.get(position));
		intent.putExtra("company", activity.company);
		activity.startActivityForResult(intent, 100);
	}

}
