/*
 * On tag 336, opens the add-resource screen with the current type and one owner id. The group id
 * is used if set, otherwise the company id; when both are empty, neither extra is added.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class GroupResClickListener implements View.OnClickListener {

	final GroupResActivity activity;
	
	GroupResClickListener(GroupResActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 336:
			Intent intent = new Intent();
			intent.setClass(activity, GroupResAddActivity.class);
			intent.putExtra("type", activity.type);
			if (!TextUtils.isEmpty(activity.groupId)) {
				intent.putExtra("groupid", activity.groupId);
			} else if (!TextUtils.isEmpty(activity.companyId)) {
				intent.putExtra("companyid", activity.companyId);
			}
			activity.startActivity(intent);
			break;
		}
	}

}
