/*
 * Submits a new group resource on tag 920 and opens dialog 336 on tag 336.
 */
package com.quavovo.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavovo.navigation.TaskDispatcher;

class GroupResAddClickListener implements View.OnClickListener {

	final GroupResAddActivity activity;
	
	GroupResAddClickListener(GroupResAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 920:
			// Title and content are trimmed, so input made only of whitespace is sent as empty
			// strings.
			String title = activity.titleEdit.getText().toString().trim();
			String content = activity.contentEdit.getText().toString().trim();
			// A group id takes priority over a company id. The two requests take the same
			// arguments apart from the owner id, and with neither id set nothing is sent.
			if (!TextUtils.isEmpty(activity.groupId)) {
				TaskDispatcher.runFiveFieldListRequest(activity,
						activity.groupId, title, content, activity.type,
						activity.attachAdapter.getAttachments());
			} else if (!TextUtils.isEmpty(activity.companyId)) {
				TaskDispatcher.runFiveFieldListRequestB(activity,
						activity.companyId, title, content, activity.type,
						activity.attachAdapter.getAttachments());
			}
			break;
		case 336:
			activity.showDialog(336);
			break;
		default:
			break;
		}
	}

}
