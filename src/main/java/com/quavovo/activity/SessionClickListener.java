/*
 * Handles SessionActivity clicks by Integer view tag. Tag 253 opens ChatRecordsActivity with
 * sessionId as chatfromid. Tag 513 hides the foot view's keyboard and emote panel. Other tags do
 * nothing.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class SessionClickListener implements View.OnClickListener{

	final SessionActivity activity;

	SessionClickListener(SessionActivity sessionActivity)
	{
		this.activity = sessionActivity;
	}
	
	@Override
	public void onClick(View v) {
		int tag=(Integer)v.getTag();
		switch (tag) {
		case 253:
			Intent intentRecords = new Intent(this.activity,ChatRecordsActivity.class);
			intentRecords.putExtra("chatfromid", this.activity.sessionId);
			this.activity.startActivity(intentRecords);
			break;
		case 513:
			activity.footView.hideKeyboard();
			activity.footView.hideEmote();
		break;
		

	default:
		break;
	}
	}

}
