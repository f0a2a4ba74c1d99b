/*
 * Opens the tapped attachment from the editor's list by handing its file to FileUtils.openFile;
 * the list position indexes the activity's attachments directly.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.util.FileUtils;

class OrgDocAddItemClickListener implements AdapterView.OnItemClickListener {
	final OrgDocAddActivity activity;
	OrgDocAddItemClickListener(OrgDocAddActivity activ){
		activity = activ;
	}
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		FileUtils.openFile(activity.attachments.get(position).getFile());
	}

}
