/*
 * Handles taps on the company info screen by view tag. Only tag 253 acts: it opens chat records
 * for the group and passes the company id under the sender key.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.manager.task.constant.ParamKeys;

class GroupCompanyInfoClickListener implements View.OnClickListener {

	final GroupCompanyInfoActivity activity;
	
	GroupCompanyInfoClickListener(GroupCompanyInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 253:
			Intent remark = new Intent(activity, ChatRecordsActivity.class);
			remark.putExtra("chatfromid", activity.groupId);
			remark.putExtra(ParamKeys.senderId, activity.companyId);
			activity.startActivity(remark);
			break;
		default:
			break;
		}
	}

}
