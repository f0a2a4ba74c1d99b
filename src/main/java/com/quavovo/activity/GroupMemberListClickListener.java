/*
 * On tag 122, opens member search for this group. It passes the group id, the group owner under
 * the card-id key and the member role under the type key.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.manager.task.constant.ParamKeys;

class GroupMemberListClickListener implements View.OnClickListener {

	final GroupMemberListActivity activity;
	
	GroupMemberListClickListener(GroupMemberListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 122:
			Intent search = new Intent(activity, GroupMemberSearchActivity.class);
			search.putExtra("groupid", activity.groupId);
			search.putExtra(ParamKeys.cardId, activity.groupOwner);
			search.putExtra(ParamKeys.type, activity.memberRole);
			activity.startActivity(search);
			break;
		}
	}

}
