/*
 * Handles the group QR code screen. Tag 3007 opens invite-and-share, adding the group id only when
 * a group is loaded, and tag 504 shows the more menu.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class GroupQRCodeClickListener implements View.OnClickListener {

	final GroupQRCodeActivity activity;
	
	GroupQRCodeClickListener(GroupQRCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 3007:
			Intent shareCard = new Intent(activity, GroupInviteAndShareActivity.class);
			if (activity.group != null) {
				shareCard.putExtra("groupid", activity.group.groupId);
			}

			activity.startActivity(shareCard);
			break;
		case 504:
			activity.showMorePopup();
			break;
		case 3009:
			// The code is saved before the menu closes, so the save happens while the popup is
			// still showing.
			activity.saveQrCode();
			activity.dismissMorePopup();
			break;
		default:
			break;
		}
	}

}
