/*
 * Closes the delete dialog, then starts a silent pair request for this group using the label of
 * the adapter's current group.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.model.TreeNode;
import com.quavovo.navigation.TaskDispatcher;

class GroupMemberListInviteDialogListener implements
		DialogInterface.OnClickListener {

	final GroupMemberListActivity activity;
	
	GroupMemberListInviteDialogListener(GroupMemberListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteDialog.dismiss();
		TreeNode group = (TreeNode) activity.memberAdapter
				.getGroup(activity.memberAdapter.getCurrentGroup());
		// mContext is cast to BaseActivity, so it must be one for this call to work.
		TaskDispatcher.runPairSilentRequest(
				(BaseActivity) activity.mContext,
				activity.groupId, group.label);
	}

}
