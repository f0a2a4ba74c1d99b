/*
 * Handles the group creation buttons by view tag. Tag 171 opens the name editor for a result under
 * request code 174, and tag 173 creates the group.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.view.CustomToast;

class GroupCreateClickListener implements View.OnClickListener {

	final GroupCreateActivity activity;
	
	GroupCreateClickListener(GroupCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 171:
			Intent intent = new Intent(activity, GroupNameActivity.class);
			// The current name is passed in so the editor can start from it.
			intent.putExtra("group_name", activity.groupName);
			activity.startActivityForResult(intent,
					174);
			break;
		case 173:
			// A null or empty name shows a toast instead of creating the group.
			if (!TextUtils.isEmpty(activity.groupName)) {
				activity.createGroup();
			} else {
				CustomToast.makeCustomTextResource(activity.mContext,
						R.string.group_name_no_empty,
						0).show();
			}
			break;
		default:
			break;
		}
	}

}
