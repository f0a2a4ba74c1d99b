/*
 * Routes taps on the group card screen by the Integer tag on the clicked view. Each known tag
 * either opens another screen, starts a request through TaskDispatcher or flips the card face, all
 * using the activity's fields. Every view wired to it must carry an Integer tag, because the cast
 * and unboxing fail otherwise.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.constant.ParamKeys;

class GroupCardClickListener implements View.OnClickListener {

	final GroupCardXMLActivity activity;
	
	GroupCardClickListener(GroupCardXMLActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 253:
			Intent remark = new Intent(activity.context, ChatRecordsActivity.class);
			remark.putExtra("chatfromid", activity.groupId);
			// Exactly one of the two extras is set, so the receiving screen finds the card id
			// under a single key.
			if (activity.fromPosition) {
				remark.putExtra("contactcardid", activity.cardId);
			} else {
				remark.putExtra(ParamKeys.senderId, activity.cardId);
			}
			activity.startActivity(remark);
			break;
		case 338:
			// With no company id, the request pairs the user's own card with type 2; with one set,
			// it pairs the company with type 3.
			if (TextUtils.isEmpty(activity.companyId)) {
				TaskDispatcher.runContactTypeRequest(activity,
						activity.myCardId, activity.cardId, 2);
			} else {
				TaskDispatcher.runContactTypeRequest(activity,
						activity.companyId, activity.cardId, 3);
			}
			break;
		case 509:
			// Returns before building the intent, because the username extra is read from
			// cardView.
			if (TextUtils.isEmpty(activity.cardId) || activity.cardView == null) {
				return;
			}
			Intent intent = new Intent(activity, SessionActivity.class);
			intent.putExtra(ParamKeys.userId, activity.cardId);
			intent.putExtra(ParamKeys.username,
					activity.cardView.getS101());
			// Mode 0 sends type 6, and every other mode sends type 0.
			if (activity.mode == 0) {
				intent.putExtra("type", 6);
			} else {
				intent.putExtra("type", 0);
			}
			activity.startActivity(intent);
			break;
		case 510:
			if (activity.cardView != null)
				activity.cardView.showNextFace();
			break;
		case 514:
			TaskDispatcher.runQueryStringRequest(activity, activity.cardId);
			break;
		case 507:
		{
			Intent remarkIntent;
			// A non-empty member list picks RemarkMoreActivity, while a null or empty one picks
			// RemarkAddActivity. Either result returns to the activity under request code 507.
			if(activity.groupMembers != null && activity.groupMembers.size() > 0) {
				remarkIntent = new Intent(activity, RemarkMoreActivity.class);
			} else {
				remarkIntent = new Intent(activity, RemarkAddActivity.class);
			}
			remarkIntent.putExtra("id", activity.cardId);
			activity.startActivityForResult(remarkIntent, 507);
			break;
		}
		default:
			break;
		}
	}
	
}
