/*
 * Opens a document attachment from the detail list, preferring a local copy. The database record
 * found by the item's folder is used only if it exists, has status 2 and its file is still on
 * disk; otherwise the attachment is fetched through the dispatcher.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.TaskDispatcher;

 class OrgDocDetailItemClickListener implements AdapterView.OnItemClickListener {
	final OrgDocDetailActivity activity;
	
	OrgDocDetailItemClickListener(OrgDocDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		AttachmentFile file = QuavovoApplication.getDatabase().findAttachment(activity.attachments.get(position).folder);
		if((file == null) || (file.status != 2) || (!file.getFile().exists()))
			TaskDispatcher.runAttachmentWithCache(activity, activity.attachments.get(position));
		else
			activity.openAttachmentFile(file);
	}

}
