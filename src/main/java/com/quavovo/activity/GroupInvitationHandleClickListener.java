/*
 * Handles the invitation screen. Tag 520 sets action to 1 and then agrees with an empty account
 * string. Tag 459 opens the apply screen with type 1 for a result under code 459, or shows dialog
 * -92000 when the user has no cards.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.quavovo.data.DataHelper;
import com.manager.task.constant.ParamKeys;

class GroupInvitationHandleClickListener implements View.OnClickListener {

	final GroupInvitationHandleActivity activity;
	
	GroupInvitationHandleClickListener(GroupInvitationHandleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 520:
			activity.action = 1;
			activity.agreeWithAccount("");
			break;
		case 459:
			if (DataHelper.getCardCount() > 0) {
				Intent apply = new Intent(activity, GroupApplyActivity.class);
				apply.putExtra(ParamKeys.type,
						1);
				activity.startActivityForResult(apply, 459);
			} else {
				activity.showDialog(-92000);
			}
			break;
		default:
			break;
		}
	}

}
