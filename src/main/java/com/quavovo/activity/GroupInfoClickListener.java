/*
 * On tag 335, opens the group apply screen if the user has at least one card, adding the group's
 * card id only when a group is loaded. With no cards, it shows dialog -92000 instead.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.quavovo.data.DataHelper;

class GroupInfoClickListener implements View.OnClickListener {

	final GroupInfoActivity activity;
	
	GroupInfoClickListener(GroupInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 335:
			if (DataHelper.getCardCount() > 0) {
				Intent addMember = new Intent(activity, GroupApplyActivity.class);
				if(activity.group != null)
					addMember.putExtra("groupid", activity.group.cardId);
				activity.startActivity(addMember);
			} else {
				activity.showDialog(-92000);
			}
			break;
		}
	}

}
