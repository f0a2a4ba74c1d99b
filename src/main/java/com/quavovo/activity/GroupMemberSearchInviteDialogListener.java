/*
 * Closes the search dialog, then starts a silent pair request for this group using the label of
 * the adapter's current group.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.model.TreeNode;
import com.quavovo.navigation.TaskDispatcher;

class GroupMemberSearchInviteDialogListener implements DialogInterface.OnClickListener {

	final GroupMemberSearchActivity activity;
	
	GroupMemberSearchInviteDialogListener(GroupMemberSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
		TreeNode group = (TreeNode) activity.adapter.getGroup(activity.adapter.getCurrentGroup());
		// mContext is cast to BaseActivity, so it must be one for this call to work.
		TaskDispatcher.runPairSilentRequest((BaseActivity) activity.mContext, activity.groupId, group.label);
	}

}
