/*
 * Routes clicks by the view's Integer tag: 336 opens RemarkAddActivity for the activity's card
 * with request code 507, 504 requests more remarks, and 518 shows the delete dialog.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class RemarkMoreClickListener implements View.OnClickListener{
	final RemarkMoreActivity activity;
	RemarkMoreClickListener(RemarkMoreActivity act){
		activity=act;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		int type = (Integer) v.getTag();
		switch(type){
		case 336:
			intent = new Intent(activity, RemarkAddActivity.class);
			intent.putExtra("cardinfo", activity.card);
			activity.startActivityForResult(intent, 507);
			break;
		case 504:
			activity.requestMoreRemarks();
			break;
		case 518:
			activity.showDeleteDialog();
			break;
		}
	}
}
