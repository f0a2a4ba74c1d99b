/*
 * Routes the new-group screen's choices. Tag 122 opens group search, tag 161 opens group creation
 * and tag 517 opens the camera with source 0.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.manager.task.constant.ParamKeys;

class GroupNewClickListener implements View.OnClickListener {

	final GroupNewActivity activity;
	
	GroupNewClickListener(GroupNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 122:
			Intent search = new Intent(activity, GroupSearchActivity.class);
			activity.startActivity(search);
			break;
		case 161:
			Intent create = new Intent(activity, GroupCreateActivity.class);
			activity.startActivity(create);
			// Finishing removes this screen from the back stack, so leaving group creation does
			// not return here.
			activity.finish();
			break;
		case 517:
			Intent scan = new Intent(activity, CameraActivity.class);
			scan.putExtra(ParamKeys.source, 0);
			activity.startActivity(scan);
			break;
		default:
			break;
		}
	}

}
