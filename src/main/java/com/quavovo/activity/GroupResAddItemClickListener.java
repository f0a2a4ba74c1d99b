/*
 * Opens an attachment tapped in a GroupResAddActivity list: the clicked position indexes the
 * activity's attachments list, and that entry's file goes to FileUtils.openFile.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.AttachmentFile;
import com.quavovo.util.FileUtils;

class GroupResAddItemClickListener implements AdapterView.OnItemClickListener {
    final GroupResAddActivity activity;

    GroupResAddItemClickListener( GroupResAddActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's positions must match attachments one to one; a position past its end would
		// throw.
		AttachmentFile file = activity.attachments.get( position );
		FileUtils.openFile( file.getFile() );
	}
}
